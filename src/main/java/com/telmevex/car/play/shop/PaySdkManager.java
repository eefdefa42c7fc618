/*
 * Holds one process-wide product table, chosen by the payment SDK type that PayManager reports,
 * plus a map-backed object cache; getProduct and loadCached just forward to these two. The table
 * is picked once, in the constructor, so a later change of SDK type is not picked up.
 */
package com.telmevex.car.play.shop;

import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.thirdparty.pay.ProductTable;
import com.telmevex.thirdparty.pay.Product;

/** 
 * 商店SDK管理器
 * 
 */
public final class PaySdkManager {
	private ProductTable sdk;
	private ObjectCache store;
	
	private static PaySdkManager instance;
	
	public static PaySdkManager getInstance() {
		// If the constructor throws for an unknown SDK type, instance stays null and the next call
		// tries again.
		if (instance == null) {
			instance = new PaySdkManager();
		}
		return instance;
	}
	
	public PaySdkManager() {
		initSdk();
		initStore();
	}
	
	private void initStore() {
		store = new MapObjectCache();
	}
	
	private void initSdk() {
		switch (PayManager.getInstance().getSdkType()) {
		//-----------mm
		case ALI:
		case MM:
			sdk = new ShopCatalog();
			break;
		case SIKAI:
			sdk = new ShopCatalog2();
			break;
		case MDO:
			sdk = new ShopCatalogDetails();
			break;
		//--------------------联通
		case LianTong:
			sdk = new LianTongProducts();
			break;
		case FREE:
			sdk = new ShopCatalog();
			break;
		default:
			throw new RuntimeException("错误的FEE_SDK类型： " + PayManager.getInstance().getSdkType());
		}
	}

	public final Object loadCached(int id) {
		return store.get(id);
	}
	
	public final ProductTable getSdk() {
		return sdk;
	}
	
	public final Product getProduct(int id) {
		return sdk.getProduct(id);
	}
}
