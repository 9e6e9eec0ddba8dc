/*
 * Holds a product id and name fixed at construction plus a mutable selected flag. AppConstantFile
 * fills AppConstant.productList with these from the server answer.
 */
package com.meldelia.model;

public class ProductTierResult {
    private final String product_id;
    private final String product_name;
    /**
     * Every new instance starts false. Because AppConstantFile rebuilds the list from fresh
     * objects, a new fetch drops any earlier selection.
     */
    private boolean productSelected;

    public ProductTierResult(String product_id, String product_name) {
        this.product_id = product_id;
        this.product_name = product_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public boolean isProductSelected() {
        return productSelected;
    }

    public void setProductSelected(boolean productSelected) {
        this.productSelected = productSelected;
    }
}
