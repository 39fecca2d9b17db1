/*
 * Holds a category id and name for a list. The name can be set but is read back only through
 * toString.
 */
package com.bradarix.metin.smartservice;

/**
 * A service category of the category spinner, which shows its name.
 */
public class ServiceCategory {
    private int CategoryId;
    private String CategoryName;

    public ServiceCategory() {
    }

    public ServiceCategory(int categoryId, String categoryName) {
        CategoryId = categoryId;
        CategoryName = categoryName;
    }

    /**
     * 0 until set when the empty constructor was used.
     */
    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    @Override
    public String toString() {
        return CategoryName;
    }
}
