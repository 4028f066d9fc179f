/*
 * Outbound hooks of an adaptor. BaseAdaptor supplies writeAndFlush, which serializes, builds and
 * sends the packet.
 */
package com.jalrefen.common.adaptor.base;

import com.jalrefen.common.ApplicationException;

public interface OutboundAdaptor {
    void preWrite(AdaptorContext ctx) throws ApplicationException;
    
    void postWrite(AdaptorContext ctx) throws ApplicationException;

    void writeAndFlush(AdaptorContext ctx) throws Exception;
}
