// Stand-in for the MSA device-identifier SDK, which no registry serves: the ids the device gives.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
