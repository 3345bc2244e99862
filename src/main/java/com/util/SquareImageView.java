/*
 * An ImageView whose measured height follows its measured width at a fixed ratio.
 */
package com.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{

	public SquareImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareImageView(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is width divided by 1.5 and truncated, so a 300-pixel width gives 200 and a
		// 301-pixel width also gives 200.
		setMeasuredDimension(getMeasuredWidth(),(int) (getMeasuredWidth() / 1.5));
	}
}
