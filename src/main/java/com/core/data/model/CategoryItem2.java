/*
 * Plain data holder for a channel or show: every field starts as null or 0 and is filled through
 * its setter or, on the favourites path, through the four-argument constructor. Nothing checks
 * which fields are set, so readers such as DetailAdapter fall back from title to name themselves.
 */
package com.core.data.model;

/**
 * One channel or show of the catalogue. Each screen fills the fields its backend answer carries;
 * the channel screens key a channel by its count.
 */
public class CategoryItem2 {
    private int id;
    private String title;
    private String image;
    private String channel;
    private String type;
    private String url;
    private String info;
    private String name;
    private String description;
    /**
     * Stays 0 for items built with the no-argument constructor, so all such items share favourites
     * key 0 until setCount is called.
     */
    private int count;
    private String detail;
    private String code;
    private String label;
    private String category;

    public CategoryItem2() {
    }

    /**
     * Sets only count, which is all FavoritesDatabase.removeFavorite reads, so an item built this
     * way is enough to remove that channel.
     */
    public CategoryItem2(int count) {
        this.count = count;
    }

    /**
     * Matches a favourites row column for column; FavoritesDatabase.query rebuilds stored channels
     * with it, so fields other than count, name, detail and code stay unset on those items.
     */
    public CategoryItem2(int count, String name, String detail, String code) {
        this.count = count;
        this.name = name;
        this.detail = detail;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
