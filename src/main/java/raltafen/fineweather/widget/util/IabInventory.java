package raltafen.fineweather.widget.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the user owns, by SKU, as the last inventory query found them.
 */
public class IabInventory {
    Map<String, IabPurchase> purchaseMap = new HashMap<String, IabPurchase>();

    /**
     * The purchase of this SKU, or null when it isn't owned.
     */
    public IabPurchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    /**
     * Package-private, so only code in this package can fill the inventory.
     */
    void addPurchase(IabPurchase p) {
        // Keyed by SKU: a second purchase with the same SKU replaces the first.
        purchaseMap.put(p.getSku(), p);
    }
}
