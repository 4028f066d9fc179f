/*
 * Handles packets of type 0x7F01 with the secured header layout unchanged. writeToRaw combines the
 * base class's option bitmask and header bytes with the prepared payload and a SeqCounter value.
 * Inbound work is only the parent's preRead decoding, since read and preWrite are empty, and the
 * observer id is 0x7F02.
 */
package com.jalrefen.common.adaptor;

import com.jalrefen.common.ApplicationException;
import com.jalrefen.common.Constant;
import com.jalrefen.common.RawPacket;
import com.jalrefen.common.adaptor.base.AdaptorContext;
import com.jalrefen.common.adaptor.base.SecuredDuplexAdaptor;
import com.jalrefen.common.utils.SeqCounter;

public class SyncAdaptor extends SecuredDuplexAdaptor {

    public final static short TYPE = Constant.TYPE_SYNC;

    public SyncAdaptor(RawPacket r) {
        super(r);
    }

    @Override
    public RawPacket writeToRaw(AdaptorContext ctx) {
        return new RawPacket(
                TYPE,
                processOption(),
                Constant.DEFAULT_VERSION,
                SeqCounter.getCount(),
                processHeader(),
                getPayload() == null ? new byte[0] : getPayload());
    }

    @Override
    public void preWrite(AdaptorContext ctx) throws ApplicationException {

    }

    @Override
    public short getObserverId() {
        return Constant.TYPE_SYNC_ACK;
    }

    @Override
    public void read(AdaptorContext ctx) throws ApplicationException {

    }
}
