package com.cydania.cr.valralix.ui.cataloform;

// A bite or tip (BitesAndTipsList): a catalog item shown read-only, with CataLogFormView's extras
// ("showbutton" "0", "promotiontext") and Shared.selectcatalogResponse.
public class BitesAndTipsViewData extends CataLogFormView {
}
