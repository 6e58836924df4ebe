/*
 * Captures the generic type List<PromotionBanner> so parseBanners can give Gson the element type.
 */
package unnamed;

import cn.aldedor.androidApp.entity.PromotionBanner;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PromotionBannerListToken extends TypeToken<List<PromotionBanner>> {
	final SupplierService supplierService;

	PromotionBannerListToken(SupplierService service) {
		supplierService = service;
	}
}
