/*
 * Models one frame of a length-prefixed binary protocol: a 4-byte total length, a 2-byte type, a
 * 2-byte option, a 2-byte version, a 4-byte seqId, a 2-byte header length that counts itself, then
 * the header bytes, the payload and a 2-byte tail. The ByteBuf constructor decodes a frame,
 * toByteBuf encodes one and recomputes packetLength from the current arrays, and the six-argument
 * constructor fills the fields for sending. nullPacket returns an instance whose initialized flag
 * stays false.
 */
package com.jalrefen.common;

import com.jalrefen.common.utils.BytesUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;

public class RawPacket {
    /**
     * The seven field sizes add up to 18, which is the length of a frame with no header bytes and
     * no payload; both the decoder and the encoder rely on this total.
     */
    private static final int PACKETLENGTH_LENGTH = 4;
    private static final int OPTRTYPE_LENGTH = 2;
    private static final int OPTROPTION_LENGTH = 2;
    private static final int VERSION_LENGTH = 2;
    private static final int SEQID_LENGTH = 4;
    private static final int HEADERLENGTH_LENGTH = 2;
    private static final int TAIL_LENGTH = 2;
    
    private int packetLength;
    /**
     * TYPE: 算作请求/应答大类
     * 01 : TYPE_INIT
     * 02 : TYPE_INIT_ACK
     * 07 : TYPE_PING
     * 08 : TYPE_PONG
     * 15 : TYPE_INVOKE
     * 16 : TYPE_INVOKE_ACK
     * 81 : TYPE_SERVER_PUSH
     * 
     */
    private short optrType;
    /**
     * Version: 协议版本号
     */
    private short version = 0x00;
    
    /**
     * seqId: header(secureId) == seqId
     * 
     */
    private int seqId = 0x00;
    /**
     * option: 小类
     */
    private short optrOption = 0x00;
    
    //headerLength: short
    /*
     * header:
     * json
     * secureId: header(secureId) == seqId
     * model: dev, 
     */
    private byte[] headers = new byte[0];
    
    /**
     * Both arrays start empty, but the ByteBuf constructor stores null when the header block or
     * payload is absent, so callers of getHeaders and getPayload must handle both.
     */
    private byte[] payload = new byte[0];
    
    
    /**
     * Both public constructors set this to true; only nullPacket leaves it false.
     */
    private boolean initialized = false;
    private long processStartTimeMillis = System.currentTimeMillis();

    /**
     * The setters keep the arrays by reference, so later changes to the caller's arrays show in
     * this packet; packetLength stays 0 until toByteBuf runs.
     */
    public RawPacket(short optrType,short optrOption,short version, int seqId, byte[] headers, byte[] payload)
    {
        setOptrType(optrType);
        setOptrOption(optrOption);
        setVersion(version);
        setSeqId(seqId);
        setHeaders(headers);
        setPayload(payload);
        this.initialized = true;
    }
    
    private RawPacket(){}

    public static RawPacket nullPacket()
    {
        return new RawPacket();
    }
    
    /**
     * Reads the fields in wire order and expects the whole frame to be readable; for a consistent
     * frame, the reader index ends exactly packetLength bytes further on.
     */
    public RawPacket(ByteBuf buf)
    {
        byte[] packetLengthBytes = new byte[PACKETLENGTH_LENGTH];
        byte[] optrType = new byte[OPTRTYPE_LENGTH];
        byte[] optrOption = new byte[OPTROPTION_LENGTH];
        byte[] version = new byte[VERSION_LENGTH];
        byte[] seqId = new byte[SEQID_LENGTH];
        byte[] headers = null;
        byte[] payload = null;
        buf.readBytes(packetLengthBytes);
        buf.readBytes(optrType);
        buf.readBytes(optrOption);
        buf.readBytes(version);
        buf.readBytes(seqId);
        //headerLength
        byte[] headerLengthBytes = new byte[HEADERLENGTH_LENGTH];
        buf.readBytes(headerLengthBytes);
        short headerLength = BytesUtils.byteToShort(headerLengthBytes);
        // A value of 2 or less means no header bytes follow, and headers stays null.
        if(headerLength > HEADERLENGTH_LENGTH) //headerLength includes its own 2 bytes
        {
            // This is checked before allocating, so an oversized length fails with a message
            // instead of a partial read.
            if(headerLength - HEADERLENGTH_LENGTH > buf.readableBytes())
            {
                throw new IndexOutOfBoundsException("header length exceeds readable bytes: " + headerLength);
            }
            headers = new byte[headerLength - HEADERLENGTH_LENGTH];
            buf.readBytes(headers);
        }
        //payloadLength
        packetLength = BytesUtils.byteArrayToInt(packetLengthBytes);
        // Example: packetLength 30 with headerLength 6 (4 header bytes) gives 30 - 6 - 16 = 8
        // payload bytes, where 16 is the other fixed fields plus the tail.
        int payloadLength = packetLength - headerLength - PACKETLENGTH_LENGTH - OPTRTYPE_LENGTH - OPTROPTION_LENGTH - VERSION_LENGTH - SEQID_LENGTH - TAIL_LENGTH; //加上包头总的长度
        
        // A zero or negative result leaves payload null and reads nothing before the tail.
        if(payloadLength > 0)
        {
            if(payloadLength > buf.readableBytes())
            {
                throw new IndexOutOfBoundsException("payload length exceeds readable bytes: " + payloadLength);
            }
            payload = new byte[payloadLength];
            buf.readBytes(payload);
        } 
        
        this.optrType = BytesUtils.byteToShort(optrType);
        this.optrOption = BytesUtils.byteToShort(optrOption);
        this.version = BytesUtils.byteToShort(version);
        this.seqId = BytesUtils.byteArrayToInt(seqId);
        this.headers = headers;
        this.payload = payload;
        
        initialized = true;
      
        // Reading the tail moves the reader index to the next frame; its bytes are discarded, and
        // Netty throws IndexOutOfBoundsException if fewer than 2 remain.
        byte[] tail = new byte[TAIL_LENGTH];
        buf.readBytes(tail);  //tails
    }
    
    
    /**
     * Returns true when any bit of value is also set in optrOption; for example, option 0x0005
     * gives true with value 0x0004 and false with 0x0002.
     */
    public boolean testOption(short value)
    {
        return (this.optrOption & value) > 0;
    }
    
    public ByteBuf toByteBuf(Channel channel)
    {
        // Starts at the 18-byte fixed size and then adds the header and payload lengths; for
        // example, 4 header bytes and 8 payload bytes give 30.
        this.packetLength = PACKETLENGTH_LENGTH + OPTRTYPE_LENGTH + OPTROPTION_LENGTH + VERSION_LENGTH+SEQID_LENGTH + HEADERLENGTH_LENGTH + TAIL_LENGTH; 
        
        if(getHeaders() != null && getHeaders().length > 0)
        {
            this.packetLength += getHeaders().length;
        }
        
        if(getPayload() != null && getPayload().length > 0)
        {
            this.packetLength += getPayload().length;
        }
        
        // The buffer comes from the channel's allocator with packetLength as its initial capacity.
        ByteBuf buf = channel.alloc().buffer(packetLength);
        buf.writeInt(packetLength); // 4bytes int
        buf.writeShort(getOptrType()); //2bytes short
        buf.writeShort(getOptrOption());
        buf.writeShort(getVersion());
        buf.writeInt(getSeqId());
        if(getHeaders() != null && getHeaders().length > 0)
        {
            // The value written is 2 plus the header size, so it counts itself, which matches what
            // the decoder subtracts.
            buf.writeShort(HEADERLENGTH_LENGTH+getHeaders().length);
            buf.writeBytes(getHeaders());
        }else{
            buf.writeShort(HEADERLENGTH_LENGTH);  //什么都不包含
        }
        
        if(getPayload() != null && getPayload().length > 0)
        {
            buf.writeBytes(getPayload());
        } 
        // The tail is always the two bytes CR LF.
        buf.writeByte('\r'); // \r\n
        buf.writeByte('\n');
        return buf;
    }


    /**
     * @return the processStartTimeMillis
     */
    public long getProcessStartTimeMillis() {
        return processStartTimeMillis;
    }

    /**
     * @return the optrType
     */
    public short getOptrType() {
        return optrType;
    }

    /**
     * @param optrType the optrType to set
     */
    public void setOptrType(short optrType) {
        this.optrType = optrType;
    }

    /**
     * @return the version
     */
    public short getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(short version) {
        this.version = version;
    }

    /**
     * @return the seqId
     */
    public int getSeqId() {
        return seqId;
    }

    /**
     * @param seqId the seqId to set
     */
    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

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
     * @return the headers
     */
    public byte[] getHeaders() {
        return headers;
    }

    /**
     * @param headers the headers to set
     */
    public void setHeaders(byte[] headers) {
        this.headers = headers;
    }

    /**
     * @return the optrOption
     */
    public short getOptrOption() {
        return optrOption;
    }

    /**
     * @param optrOption the optrOption to set
     */
    public void setOptrOption(short optrOption) {
        this.optrOption = optrOption;
    }

    /**
     * 指packetBytes
     * @return the packetLength
     */
    public int getPacketLength() {
        // Holds the decoded length after parsing or the computed length after toByteBuf; otherwise
        // it is 0 unless setPacketLength is called.
        return packetLength;
    }

    /**
     * @param packetLength the packetLength to set
     */
    public void setPacketLength(int packetLength) {
        this.packetLength = packetLength;
    }

    /**
     * @return the initialized
     */
    public boolean isInitialized() {
        return initialized;
    }

	

	
	

   
}
