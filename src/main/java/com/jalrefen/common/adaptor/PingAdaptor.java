/*
 * Builds a fixed, empty packet of type 0x7 with options 0, a 0 where others pass a SeqCounter
 * value, and no header or payload bytes. It does not use the secured layout: initial defines no
 * headers or options, and every inbound and outbound hook is empty. The observer id is 8.
 */
package com.jalrefen.common.adaptor;

import com.jalrefen.common.ApplicationException;
import com.jalrefen.common.Constant;
import com.jalrefen.common.RawPacket;
import com.jalrefen.common.adaptor.base.AdaptorContext;
import com.jalrefen.common.adaptor.base.InboundAdaptor;
import com.jalrefen.common.adaptor.base.OutboundAdaptor;
import com.jalrefen.common.adaptor.base.SimpleAdaptor;

public class PingAdaptor extends SimpleAdaptor implements InboundAdaptor, OutboundAdaptor{

    public static final short TYPE=Constant.TYPE_PING;

    public PingAdaptor(RawPacket r) {
        // BaseAdaptor's constructor has already called the empty initial by this point.
        super(r);//config in parent class
        // With this set to false, securePayload skips the header check. The JSON payload it still
        // builds is ignored by writeToRaw.
        setInitialBeforeWrite(false);
    }

    @Override
    public void preRead(AdaptorContext ctx) throws ApplicationException {

    }

    @Override
    public void read(AdaptorContext ctx) throws ApplicationException {

    }

    @Override
    public RawPacket writeToRaw(AdaptorContext ctx) {
        // Because the option field is 0, writeAndFlush recomputes it from the empty option list,
        // which leaves it at 0.
        return new RawPacket(
                TYPE,
                (short) 0,
                Constant.DEFAULT_VERSION,
                0,
                new byte[0],
                new byte[0]);
    }

    @Override
    public void preWrite(AdaptorContext ctx) {

    }

    @Override
    public void postWrite(AdaptorContext ctx) throws ApplicationException {

    }

    @Override
    public short getObserverId() {
        return Constant.TYPE_PONG;
    }

    @Override
    public void initial() {

    }
}
