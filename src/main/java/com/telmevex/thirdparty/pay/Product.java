/*
 * Value object describing one purchasable item, with public fields that the pay flow and the SDK
 * managers read. It can be built with defaults, built with every field given, or copied field by
 * field through copy or clone.
 */
package com.telmevex.thirdparty.pay;

/**
 * 支付相关的产品描述
 * 如果在此加键，需保证其拷贝函数完整
 */
public class Product {
    /**
     * 产品标识符
     */
    public String productId;
    /**
     * 产品名字
     */
    public String productName;
    /**
     * 产品价格
     */
    public int price;
    /**
     * 产品类型
     */
    public int type;
    /**
     * 产品对应的等级
     */
    public int level;
    /**
     * 产品的倍数
     */
    public int times;
    /**
     * 产品配置的标志位
     */
    public int flag;
    /**
     * 产品额外信息
     */
    public String extra;
    /**
     * SDK内部标识的产品ID，有些SDK内部可能有自己的定义
     */
    public int sdkId;

    /**
     * Defaults: times is 1 and sdkId is -1 until ProductTable.putProduct assigns the pay id; the
     * strings stay null.
     */
    public Product() {
        productId = null;
        productName = null;
        price = 6003;
        type = 0;
        level = 0;
        times = 1;
        flag = 0;
        extra = null;
        sdkId = -1;
    }

    public Product(String productId, String productName, int price, int type, int level, int times, int flag,
                   String extra, int sdkId) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.type = type;
        this.level = level;
        this.times = times;
        this.flag = flag;
        this.extra = extra;
        this.sdkId = sdkId;
    }

    /**
     * Copies the fields one by one. The String fields share the same immutable instances, so
     * changing the copy's ints or reassigning its strings leaves the original as it was.
     */
    public Product copy() {
        Product newProduct = new Product();
        newProduct.productId = productId;
        newProduct.productName = productName;
        newProduct.price = price;
        newProduct.type = type;
        newProduct.level = level;
        newProduct.times = times;
        newProduct.flag = flag;
        newProduct.extra = extra;
        newProduct.sdkId = sdkId;
        return newProduct;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
