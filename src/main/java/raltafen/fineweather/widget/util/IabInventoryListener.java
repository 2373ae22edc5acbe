package raltafen.fineweather.widget.util;

/**
 * Called when an inventory query has finished; the inventory is null when the query failed.
 */
public interface IabInventoryListener {
    /**
     * Test result before reading inventory, since a failed query passes null there.
     */
    void onQueryInventoryFinished(IabResult result, IabInventory inventory);
}
