/*
 * Builds outbound packets of type 0x1 on the secured header layout. writeToRaw packs the base
 * class's option bitmask and concatenated header bytes with the payload that securePayload
 * prepared, and passes 0 where the other adaptors pass a SeqCounter value. Inbound read and
 * preWrite add nothing to the parent, and the observer id is 0x2.
 */
package com.jalrefen.common.adaptor;

import com.jalrefen.common.ApplicationException;
import com.jalrefen.common.Constant;
import com.jalrefen.common.RawPacket;
import com.jalrefen.common.adaptor.base.AdaptorContext;
import com.jalrefen.common.adaptor.base.SecuredDuplexAdaptor;

public class IMInitAdaptor extends SecuredDuplexAdaptor {

    public final static short TYPE = Constant.TYPE_INIT;

    public IMInitAdaptor(RawPacket rawPacket) {
        super(rawPacket);
    }

    @Override
    public void read(AdaptorContext adaptorContext) throws ApplicationException {
        //TODO : 服务器推送不处理这部分
    }

    @Override
    public RawPacket writeToRaw(AdaptorContext adaptorContext) {

        // A null payload is swapped for an empty array, so RawPacket always receives a byte array.
        return new RawPacket(
                TYPE,
                processOption(),
                Constant.DEFAULT_VERSION,
                0,
                processHeader(),
                getPayload() == null ? new byte[0] : getPayload());

    }

    @Override
    public void preWrite(AdaptorContext adaptorContext) {
        //no over write.
    }

    @Override
    public short getObserverId() {
        return Constant.TYPE_INIT_ACK;
    }


}
