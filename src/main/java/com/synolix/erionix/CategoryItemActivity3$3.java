package com.synolix.erionix;

/**
 * Holds the CategoryItemActivity3 screen for the dialog listeners it creates.
 */
class CategoryItemActivity3$3 {
    final CategoryItemActivity3 activity;

    CategoryItemActivity3$3(CategoryItemActivity3 activity) {
        this.activity = activity;
    }
}
