/*
 * Handles packets of type 0x15 by extending the secured layout with a one-byte "stype" header at
 * offset 9. On read, the parent first fills the four security headers and decodes the payload into
 * the map, and then stype is copied from header byte 9. On write, the base class packs the headers
 * and options, and a SeqCounter value is stamped into the packet.
 */
package com.jalrefen.common.adaptor;

import com.jalrefen.common.ApplicationException;
import com.jalrefen.common.Constant;
import com.jalrefen.common.PacketHeader;
import com.jalrefen.common.RawPacket;
import com.jalrefen.common.adaptor.base.AdaptorContext;
import com.jalrefen.common.adaptor.base.SecuredDuplexAdaptor;
import com.jalrefen.common.utils.SeqCounter;

import java.util.Arrays;

public class InvokeAdaptor extends SecuredDuplexAdaptor {
    public final static short TYPE = Constant.TYPE_INVOKE;

    public InvokeAdaptor(RawPacket r) {
        super(r);
    }

    @Override
    public void initial() {
        super.initial();
        // Offset 9 follows the nine bytes (0 to 8) that the parent defines, and stype is added
        // last, so processHeader emits it as the tenth byte.
        addHeaderDef(new PacketHeader(4, "stype", 1, 9));
    }

    @Override
    public void preRead(AdaptorContext ctx) throws ApplicationException {
        super.preRead(ctx);
        // This must run after super.preRead. copyOfRange pads with a zero byte when the received
        // header block is exactly 9 bytes long, and it throws when the block is shorter than 9.
        initHeader("stype", Arrays.copyOfRange(getRawPacket().getHeaders(), 9, 10));
    }

    @Override
    public void read(AdaptorContext ctx) throws ApplicationException {

    }

    @Override
    public short getObserverId() {
        return Constant.TYPE_INVOKE_ACK;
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
}
