/*
 * Callback that hands a chosen Stock to its implementer, returning a boolean.
 */
package com.bradarix.metin.smartservice;

public interface Communicator {
    public boolean StokEkle(Stock secilenStok);
}
