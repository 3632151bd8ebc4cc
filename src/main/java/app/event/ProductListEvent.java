/*
 * Carries the product list that VipPresenter posts on EventBus after loading buy items.
 */
package app.event;

import com.mivabex.xsyread.tools.ProductResp;

import java.util.List;

public final class ProductListEvent {
    public List<ProductResp.ProductBean> products;

    public ProductListEvent(List<ProductResp.ProductBean> list) {
        this.products = list;
    }

    public final List<ProductResp.ProductBean> getProducts() {
        return this.products;
    }

    /**
     * Replaces the held list outright and keeps the given reference rather than a copy.
     */
    public final void setResult(List<ProductResp.ProductBean> list) {
        this.products = list;
    }
}
