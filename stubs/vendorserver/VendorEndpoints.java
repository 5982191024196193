package vendorserver;

/**
 * Part of the stand-in for the vendor's server: the endpoints the programs call, with the data
 * they answer from, kept in memory.
 */
final class VendorEndpoints {
    VendorEndpoints(VendorServer server) {
    }
}
