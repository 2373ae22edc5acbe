package raltafen.fineweather.widget.util.products;

/**
 * A licence as stored: the device id and "good", encrypted with the device's licence key.
 */
public class Product {
    private final byte[] encrypted;

    public Product(byte[] encrypted) {
        // Held as given, not copied, so changing the array changes the product.
        this.encrypted = encrypted;
    }

    public byte[] getEncrypted() {
        return encrypted;
    }
}
