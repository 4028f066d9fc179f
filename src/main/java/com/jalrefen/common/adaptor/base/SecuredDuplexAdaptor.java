/*
 * Defines the shared secured layout and parses it on the inbound path. The layout is four headers
 * packed into nine bytes (secureId, encoder, compressor and mode) and two option flags (encoder at
 * position 0, compressor at position 1). preRead slices the raw header block into those headers
 * and reads the option bits. It then decompresses and decodes the payload, parses it as a JSON map
 * and extracts ClientVersion. On the outbound path, BaseAdaptor.securePayload applies the same
 * steps in reverse order. Every subclass is marked as requiring authorization.
 */
package com.jalrefen.common.adaptor.base;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrefen.common.ApplicationException;
import com.jalrefen.common.ClientVersion;
import com.jalrefen.common.Constant;
import com.jalrefen.common.PacketHeader;
import com.jalrefen.common.PacketOption;
import com.jalrefen.common.RawPacket;
import com.jalrefen.common.codec.coder.Encoder;
import com.jalrefen.common.codec.coder.EncoderFactory;
import com.jalrefen.common.codec.compressor.Compressor;
import com.jalrefen.common.codec.compressor.CompressorFactory;
import com.jalrefen.common.utils.BytesUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SecuredDuplexAdaptor extends BaseAdaptor implements InboundAdaptor, OutboundAdaptor {

    public SecuredDuplexAdaptor(RawPacket rawPacket) {
        super(rawPacket);
    }

    @Override
    public void initial() {
        setShouldAuthorized(true);
        // The last two arguments line up with the byte ranges preRead slices, for example encoder
        // is 2 and 4 for bytes 4 to 5.
        addHeaderDef(new PacketHeader(0, "secureId", 4, 0));
        addHeaderDef(new PacketHeader(1, "encoder", 2, 4));
        addHeaderDef(new PacketHeader(2, "compressor", 2, 6));
        addHeaderDef(new PacketHeader(3, "mode", 1, 8));

        addOptionDef(new PacketOption("encoder", 0));
        addOptionDef(new PacketOption("compressor", 1));
    }

    @Override
    public void preRead(AdaptorContext ctx) throws ApplicationException {
        // These slices must match the offsets defined in initial. copyOfRange zero-pads past the
        // end of a short header block and throws if the block ends before a slice starts.
        initHeader("secureId", Arrays.copyOfRange(getRawPacket().getHeaders(), 0, 4));
        initHeader("encoder", Arrays.copyOfRange(getRawPacket().getHeaders(), 4, 6));
        initHeader("compressor", Arrays.copyOfRange(getRawPacket().getHeaders(), 6, 8));
        initHeader("mode", Arrays.copyOfRange(getRawPacket().getHeaders(), 8, 9));

        // Mask 0x01 is read into encoder and 0x02 into compressor, matching the positions
        // processOption uses when writing.
        initOption("compressor", getRawPacket().testOption((short) 0x02));
        initOption("encoder", getRawPacket().testOption((short) 0x01));

        // An empty mode slice gives runtime mode 0.
        setRuntimeMode(getHeaderByName("mode").getValue().length > 0 ? getHeaderByName("mode").getValue()[0] : Constant.DEFAULT_MODE);

        byte[] tmp = getRawPacket().getPayload();

        ObjectMapper mapper = new ObjectMapper();

        // Decompression comes first and decoding second, undoing securePayload's order. A failure
        // empties the payload, so the parse below is skipped and the earlier payload map is kept.
        if (getOptionByName("compressor").isTrue()) {
            PacketHeader header = getHeaderByName("compressor");
            if (header != null) {

                short compressorType = BytesUtils.byteToShort(header.getValue());
                Compressor compressor = CompressorFactory.create(compressorType);
                if (compressor != null)
                    try {
                        tmp = compressor.decompress(tmp);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tmp = new byte[0];

                    }
            }
        }

        if (getOptionByName("encoder").isTrue()) {
            PacketHeader header = getHeaderByName("encoder");
            if (header != null) {
                short encoderType = BytesUtils.byteToShort(header.getValue());
                Encoder encoder = EncoderFactory.create(encoderType);
                if (encoder != null && getKeyMap() != null)
                    try {
                        String s = encoder.decode(tmp, getKeyMap().randomKey);
                        tmp = s.getBytes("utf-8");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tmp = new byte[0];

                    }
            }
        }

        try {
            // An empty payload leaves the current map in place, a BasePayloadMap by default.
            if (tmp.length > 0) {
                setPayloadMap(mapper.readValue(tmp, LinkedHashMap.class));
            }

            if (getPayloadMap().containsKey("ClientVersion")) {
                // The value is read through toString, so a numeric or a string JSON value both
                // work. When it is absent, a default ClientVersion is used.
                setClientVersion(new ClientVersion(Integer.valueOf(getPayloadMap().get("ClientVersion").toString())));
            } else {
                setClientVersion(new ClientVersion());

            }

        } catch (IOException e) {
            // On a JSON parse error the exception is printed, and the client version is not set by
            // this call.
            e.printStackTrace();
        }
    }

    @Override
    public void postWrite(AdaptorContext ctx) throws ApplicationException {

    }

    /**
     * Returns the inbound adaptor's encoder header value, but substitutes type 3 when the value is
     * null or converts to 1 or less. For example, an inbound 0 gives the bytes for 3, and an
     * inbound 5 is returned as is.
     */
    protected byte[] getSuggestEncoder(BaseAdaptor inAdaptor) {
        byte[] ret = inAdaptor.getHeaderByName("encoder").getValue();
        if (ret == null || BytesUtils.byteToShort(ret) <= Encoder.ENCODE_NOP) {
            return BytesUtils.shortToByteArray(Encoder.DEFAULT_ENCODE);
        }
        return ret;
    }

    /**
     * Follows the same rule for the compressor header: null or 1 and below becomes 3.
     */
    protected byte[] getSuggestCompressor(BaseAdaptor inAdaptor) {
        byte[] ret = inAdaptor.getHeaderByName("compressor").getValue();
        if (ret == null || BytesUtils.byteToShort(ret) <= Compressor.COMPRESSOR_NOP) {
            return BytesUtils.shortToByteArray(Compressor.DEFAULT_COMPRESSOR);
        }
        return ret;
    }
}
