/*
 * Bundles what an adaptor uses while handling one packet: the inbound and outbound adaptors, the
 * peer's Netty channel, the server-wide channel group, an optional JGroups channel and a mutable
 * Session. uCast hands a message to the JGroups channel. push scans every channel in the group and
 * writes a packet to the one whose session alias matches a user name.
 */
package com.jalrefen.common.adaptor.base;

import com.jalrefen.common.Constant;
import com.jalrefen.common.KeyMap;
import com.jalrefen.common.RawPacket;
import com.jalrefen.common.Session;

import io.netty.channel.Channel;
import io.netty.channel.group.ChannelGroup;
import io.netty.util.Attribute;

import org.jgroups.JChannel;
import org.jgroups.Message;

public class AdaptorContext {

    private final BaseAdaptor inAdaptor;//the pkt come from client.
    private final BaseAdaptor outAdaptor;//the pkt will go to client.
    private final Channel channel;//from whom the packet is sent / go to.
    private final ChannelGroup allChannels;//all channels in server.
    /**
     * This is null when the four-argument constructor is used.
     */
    private final JChannel jChannel;
    private Session session;

    public AdaptorContext(Channel channel, ChannelGroup allChannels, JChannel jChannel, BaseAdaptor inAdaptor, BaseAdaptor outAdaptor) {
        this.inAdaptor = inAdaptor;
        this.outAdaptor = outAdaptor;
        this.channel = channel;
        this.allChannels = allChannels;
        this.jChannel = jChannel;
    }

        /**
         * Delegates with a null JGroups channel.
         */
        public AdaptorContext(Channel channel, ChannelGroup allChannels, BaseAdaptor inAdaptor, BaseAdaptor outAdaptor) {
        this(channel, allChannels, null, inAdaptor, outAdaptor);
    }

    public BaseAdaptor getInAdaptor() {
        return inAdaptor;
    }

    public BaseAdaptor getOutAdaptor() {
        return outAdaptor;
    }

    public ChannelGroup getAllChannels() {
        return allChannels;
    }

    /**
     * @return the channel
     */
    public Channel getChannel() {
        return channel;
    }

    public void uCast(Message msg) {
        try {
            // The message keeps its own destination; a null one sends to every cluster member.
            jChannel.send(msg);
        } catch (Exception ex) {
            // Send failures are printed and swallowed, so callers never see them.
            ex.printStackTrace();
        }
    }

    public void push(String user, RawPacket buf) {

        // A null user returns without writing anything.
        if (user == null){
            return;
        }

        // Channels without a session, key map or alias are skipped. The alias comparison ignores
        // case, and break means only the first matching channel receives the packet, even if
        // several sessions share the alias.
        for (Channel ch : allChannels){
            Attribute<Session> sess=ch.attr(Constant.SESSION_KEY);
            Session s=sess.get();
            if (s==null){
                continue;
            }
            KeyMap km=s.getSecureMap();
            if (km == null || km.getAliasId() == null){
                continue;
            }
            if (km.getAliasId().equalsIgnoreCase(user)){
                // The buffer is built per channel from the RawPacket.
                ch.writeAndFlush(buf.toByteBuf(ch));
                break;
            }
        }
    }

    /**
     * @return the session
     */
    public Session getSession() {
        return session;
    }

    /**
     * @param session the session to set
     */
    public void setSession(Session session) {
        this.session = session;
    }
}
