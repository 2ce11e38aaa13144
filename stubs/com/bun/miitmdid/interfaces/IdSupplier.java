/** Stand-in for the device identifier service's IdSupplier: the ids handed to the listener. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
