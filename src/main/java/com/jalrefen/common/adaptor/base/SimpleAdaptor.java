/*
 * Base for adaptors that skip the secured header layout. It adds nothing to BaseAdaptor.
 */
package com.jalrefen.common.adaptor.base;

import com.jalrefen.common.RawPacket;

public abstract class SimpleAdaptor extends BaseAdaptor {
    public SimpleAdaptor(RawPacket rawPacket) {
        super(rawPacket);
    }
}
