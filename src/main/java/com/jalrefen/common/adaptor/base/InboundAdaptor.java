/*
 * Inbound hooks of an adaptor. The secured adaptors parse headers and payload in preRead.
 */
package com.jalrefen.common.adaptor.base;

import com.jalrefen.common.ApplicationException;

public interface InboundAdaptor {
    void preRead(AdaptorContext ctx) throws ApplicationException;

    void read(AdaptorContext ctx) throws ApplicationException;

    short getObserverId();
}
