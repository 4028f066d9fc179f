/*
 * Holds the state shared by all packet adaptors: an ordered list of named headers, a list of named
 * option flags, a payload map, key material and the current raw packet. It also drives the
 * outbound path. writeAndFlush first runs securePayload, which serializes the payload map to JSON
 * and optionally encodes and then compresses it into the payload bytes. The subclass's writeToRaw
 * then builds the RawPacket, the option field is filled in if it is zero, and the packet goes to
 * the channel according to writeMode. Subclasses define their headers and options in initial,
 * which this constructor calls.
 */
package com.jalrefen.common.adaptor.base;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrefen.common.ApplicationException;
import com.jalrefen.common.BaseException;
import com.jalrefen.common.ClientVersion;
import com.jalrefen.common.Constant;
import com.jalrefen.common.KeyMap;
import com.jalrefen.common.PacketHeader;
import com.jalrefen.common.PacketOption;
import com.jalrefen.common.RawPacket;
import com.jalrefen.common.codec.coder.Encoder;
import com.jalrefen.common.codec.coder.EncoderFactory;
import com.jalrefen.common.codec.compressor.Compressor;
import com.jalrefen.common.codec.compressor.CompressorFactory;
import com.jalrefen.common.payload.BasePayloadMap;
import com.jalrefen.common.utils.BytesUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseAdaptor {

    /**
     * With WRITE_PUSH_ONLY, writeAndFlush builds the buffer but sends nothing. WRITE_ACK_ONLY, the
     * default, writes it to the context's own channel.
     */
    public static final int WRITE_ACK_ONLY = 0x1;
    public static final int WRITE_PUSH_ONLY = 0x2;

    /**
     * Holds the received packet until writeAndFlush replaces it with the outbound one it builds.
     */
    private RawPacket rawPacket = null;
    private byte[] payload = new byte[0];
    private List<PacketHeader> headerList = new ArrayList<PacketHeader>();
    private List<PacketOption> optionList = new ArrayList<PacketOption>();
    /**
     * Starts as a BasePayloadMap. SecuredDuplexAdaptor.preRead replaces it with a LinkedHashMap
     * when an inbound payload is parsed.
     */
    private Map payloadMap = new BasePayloadMap();
    private KeyMap keyMap = null;
    /**
     * When true, securePayload refuses to continue unless every header has a value.
     */
    private boolean initialBeforeWrite = true;
    private int writeMode = WRITE_ACK_ONLY;
    private boolean shouldAuthorized = false;
    private byte runtimeMode = Constant.DEFAULT_MODE;

    private ClientVersion clientVersion = null;

    public BaseAdaptor(RawPacket rawPacket) {
        this.rawPacket = rawPacket;
        // initial runs inside this constructor, before any subclass constructor body or subclass
        // field initializer. The header and option lists already exist at this point.
        initial();
    }

    public void writeAndFlush(AdaptorContext ctx) throws Exception {
        securePayload(ctx);

        // The subclass builds the packet from the payload that securePayload just set, and the
        // result replaces the stored raw packet.
        rawPacket = writeToRaw(ctx);//payload here ready.

        // This fallback applies only when writeToRaw left the option field at 0. It sets each true
        // option's bit at its own position, as processOption does. If every option is false the
        // field stays 0.
        if (rawPacket.getOptrOption() == 0) {
            rawPacket.setOptrOption(processOption());
        }

        ByteBuf buf = rawPacket.toByteBuf(ctx.getChannel());
        // A null buffer ends the write silently.
        if (buf == null) return;

        // Any mode other than the two constants also sends nothing, and the unsent buffer is
        // released.
        switch (writeMode) {
            case WRITE_PUSH_ONLY:
            default:
                buf.release();
                break;
            case WRITE_ACK_ONLY:
                ctx.getChannel().writeAndFlush(buf);
                break;
        }

    }

    /**
     * Builds the outbound payload bytes. It checks headers if required, adds ClientVersion to the
     * map when absent, serializes the map to JSON with Jackson, then encodes and then compresses,
     * each chosen by the type in its header. Any serialization, encoding or compression failure
     * yields an empty payload instead of an exception. Encoding comes before compression, the
     * reverse of the order SecuredDuplexAdaptor.preRead uses.
     */
    protected void securePayload(AdaptorContext ctx) throws ApplicationException {

        if (isInitialBeforeWrite()) {
            checkHeaderIfInitialized();
        }

        if (!getPayloadMap().containsKey("ClientVersion")) {
            getPayloadMap().put("ClientVersion", new ClientVersion().getVersion());
        }

        ObjectMapper mapper = new ObjectMapper();
        byte[] tmp = new byte[0];

        try {
            tmp = mapper.writeValueAsBytes(getPayloadMap());
        } catch (JsonProcessingException e) {
            tmp = new byte[0];

        }

        // Encoding needs the option set, an "encoder" header, a factory result for its type and a
        // key map. If any of these is missing, the JSON bytes pass through unencoded.
        if (getOptionByName("encoder") == null || (!getOptionByName("encoder").isTrue())) {

        } else {
            PacketHeader header = getHeaderByName("encoder");
            if (header != null) {
                short encoderType = BytesUtils.byteToShort(header.getValue());
                Encoder encoder = EncoderFactory.create(encoderType);
                if (encoder != null && getKeyMap() != null) {
                    try {
                        // The JSON bytes are turned back into a String for the encoder, keyed by
                        // the key map's randomKey.
                        tmp = encoder.encode(new String(tmp, "utf-8"), getKeyMap().randomKey);
                    } catch (Exception ex) {
                        tmp = new byte[0];
                    }
                }
            }
        }

        // Compression has the same conditions minus the key map, and it is applied to whatever
        // encoding produced.
        if (getOptionByName("compressor") == null || (!getOptionByName("compressor").isTrue())) {

        } else {
            PacketHeader header = getHeaderByName("compressor");
            if (header != null) {
                short compressorType = BytesUtils.byteToShort(header.getValue());
                Compressor compressor = CompressorFactory.create(compressorType);
                if (compressor != null) {
                    try {
                        tmp = compressor.compress(tmp);
                    } catch (Exception ex) {
                        tmp = new byte[0];
                    }
                }
            }
        }

        setPayload(tmp);
    }

    /**
     * List order is the byte order processHeader emits, so definitions must be added in offset
     * order.
     */
    public void addHeaderDef(PacketHeader header) {
        headerList.add(header);
    }

    /**
     * Sets the value on every header whose name matches, ignoring case. An unknown name is
     * ignored.
     */
    public void initHeader(String name, byte[] value) {
        for (PacketHeader header : headerList) {
            if (header.getName().equalsIgnoreCase(name)) {
                header.setValue(value);
            }
        }
    }

    public void addOptionDef(PacketOption option) {
        optionList.add(option);
    }

    public void initOption(String name, boolean value) {
        for (PacketOption option : optionList) {
            if (option.getName().equalsIgnoreCase(name)) {
                option.setValue(value);
            }
        }
    }

    /**
     * Returns the first match ignoring case, or null. Callers in SecuredDuplexAdaptor dereference
     * the result without checking it.
     */
    public PacketHeader getHeaderByName(String name) {
        for (PacketHeader header : headerList) {
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }

    public PacketOption getOptionByName(String name) {
        for (PacketOption option : optionList) {
            if (option.getName().equalsIgnoreCase(name)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Sets bit getPos() for each true option. With the secured layout, encoder (position 0) and
     * compressor (position 1) both true give 1 + 2 = 3, and encoder alone gives 1.
     */
    public short processOption() {
        short sum = 0;
        for (PacketOption o : optionList) {
            int pos = o.getPos();
            boolean value = o.isTrue();
            if (value) {
                sum += 1 << pos;
            }
        }
        return sum;
    }

    /**
     * Concatenates header values in list order, copying exactly getLength() bytes from each. With
     * the secured layout of 4, 2, 2 and 1 bytes the result is 9 bytes: secureId at 0 to 3, encoder
     * at 4 to 5, compressor at 6 to 7 and mode at 8. A null value, or one shorter than its length,
     * makes System.arraycopy throw.
     */
    public byte[] processHeader() {
        int len = 0;
        for (PacketHeader h : headerList) {
            len += h.getLength();
        }

        byte[] header = new byte[len];

        int pos = 0;
        for (PacketHeader h : headerList) {
            System.arraycopy(h.getValue(), 0, header, pos, h.getLength());
            pos += h.getLength();
        }
        return header;
    }

    /**
     * Checks only for null values, failing with code 3 on the first one found.
     */
    public void checkHeaderIfInitialized() throws ApplicationException {
        for (PacketHeader h : headerList) {
            if (h.getValue() == null) {
                throw new ApplicationException(
                        BaseException.ERROR_ADAPTOR_NOT_INIT,
                        "Adaptor need initial header value and check option also!");
            }
        }
    }

    /**
     * Called from the constructor. Subclasses register their headers and options here, in offset
     * order.
     */
    public abstract void initial();

    /**
     * Called after securePayload, so getPayload already holds the encoded and compressed bytes.
     */
    public abstract RawPacket writeToRaw(AdaptorContext ctx);

    /**
     * @return the payload
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * @param payload the payload to set
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    /**
     * @return the config initialBeforeWrite
     */
    public boolean isInitialBeforeWrite() {
        return initialBeforeWrite;
    }

    /**
     * @param initialBeforeWrite the config initialBeforeWrite to set
     */
    public void setInitialBeforeWrite(boolean initialBeforeWrite) {
        this.initialBeforeWrite = initialBeforeWrite;
    }

    /**
     * @return the writeMode
     */
    public int getWriteMode() {
        return writeMode;
    }

    /**
     * @param writeMode the writeMode to set
     */
    public void setWriteMode(int writeMode) {
        this.writeMode = writeMode;
    }

    /**
     * @return the rawPacket
     */
    public RawPacket getRawPacket() {
        return rawPacket;
    }

    /**
     * @param rawPacket the rawPacket to set
     */
    public void setRawPacket(RawPacket rawPacket) {
        this.rawPacket = rawPacket;
    }

    /**
     * @return the payloadMap
     */
    public Map getPayloadMap() {
        return payloadMap;
    }

    /**
     * @param payloadMap the payloadMap to set
     */
    public void setPayloadMap(Map payloadMap) {
        this.payloadMap = payloadMap;
    }

    /**
     * @return the keyMap
     */
    public KeyMap getKeyMap() {
        return keyMap;
    }

    /**
     * @param keyMap the keyMap to set
     */
    public void setKeyMap(KeyMap keyMap) {
        this.keyMap = keyMap;
    }

    /**
     * @return the shouldAuthorized
     */
    public boolean isShouldAuthorized() {
        return shouldAuthorized;
    }

    /**
     * @param shouldAuthorized the shouldAuthorized to set
     */
    public void setShouldAuthorized(boolean shouldAuthorized) {
        this.shouldAuthorized = shouldAuthorized;
    }

    /**
     * @return the runtimeMode
     */
    public byte getRuntimeMode() {
        return runtimeMode;
    }

    /**
     * @param runtimeMode the runtimeMode to set
     */
    public void setRuntimeMode(byte runtimeMode) {
        this.runtimeMode = runtimeMode;
    }

    /**
     * @return the clientVersion
     */
    public ClientVersion getClientVersion() {
        return clientVersion;
    }

    /**
     * @param clientVersion the clientVersion to set
     */
    public void setClientVersion(ClientVersion clientVersion) {
        this.clientVersion = clientVersion;
    }
}
