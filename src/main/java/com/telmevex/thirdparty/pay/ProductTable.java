/*
 * Lookup of products by pay id. Subclasses register entries in initProducts through putProduct,
 * which also writes that id into the product's sdkId.
 */
package com.telmevex.thirdparty.pay;

import android.util.SparseArray;

public abstract class ProductTable {
    protected SparseArray products;

    protected ProductTable() {
        products = new SparseArray();
        // Runs inside the base constructor, so the subclass's own field initializers have not run
        // yet when initProducts fills the table.
        initProducts();
    }

    public final Product getProduct(int pid) {
        // Returns null for an id that was never registered.
        return (Product) products.get(pid);
    }

    protected abstract void initProducts();

    protected final void putProduct(int payId, Product p) {
        p.sdkId = payId;
        // Registering the same id twice replaces the earlier product.
        products.put(payId, p);
    }
}
