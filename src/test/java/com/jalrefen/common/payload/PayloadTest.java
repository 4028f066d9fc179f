/*
 * Checks the JSON shape of the payload classes with a plain Jackson ObjectMapper: the ordered
 * BasePayloadMap with its list counts, and the message, event and group beans under their JSON
 * property names.
 */
package com.jalrefen.common.payload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrefen.common.payload.event.ContactEvent;
import com.jalrefen.common.payload.event.ForceLogoutEvent;
import com.jalrefen.common.payload.event.GroupEvent;
import com.jalrefen.common.payload.message.MessageImage;
import com.jalrefen.common.payload.message.MessageVideo;
import com.jalrefen.common.payload.message.MessageVoice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PayloadTest {
	static final ObjectMapper MAPPER = new ObjectMapper();

	static Map<?, ?> json(Object bean) throws Exception {
		// Serialises and then parses back to a Map, so results compare as plain strings, Integers
		// and nested Maps whatever the bean's field types.
		return MAPPER.readValue(MAPPER.writeValueAsBytes(bean), Map.class);
	}

	@Test
	void thePayloadMapKeepsOrderAndCountsLists() throws Exception {
		BasePayloadMap map = new BasePayloadMap();
		map.put("Sid", "s");
		map.put("List", Arrays.asList("a", "b"));
		map.put("Uin", 1);
		// put returns the value it replaced, and the replaced key keeps its first position.
		assertEquals("s", map.put("Sid", "t"));
		// A List value gets a sibling entry, its key with Count appended, placed right after it
		// and holding the list size, here 2.
		assertEquals("{\"Sid\":\"t\",\"List\":[\"a\",\"b\"],\"ListCount\":2,\"Uin\":1}", MAPPER.writeValueAsString(map));
		assertEquals(2, map.get("ListCount"));
		assertNull(map.remove("Absent"));
		map.putAll(Map.of("Uin", 2));
		assertEquals(2, map.get("Uin"));
		// Four entries: Sid, List, ListCount and Uin; putAll replaced Uin rather than adding
		// another.
		assertEquals(4, map.size());
	}

	@Test
	void beansSerialiseUnderTheirJsonNames() throws Exception {
		MessageImage image = new MessageImage("a", "b");
		image.setMediaId("m");
		image.setPicUrl("u");
		// Each message class sets its own MsgType: 2 for image, 3 for voice, 4 for video.
		assertEquals(Map.of("From", "a", "To", "b", "MsgType", 2, "MediaId", "m", "PicUrl", "u"), json(image));
		MessageVoice voice = new MessageVoice("a", "b");
		voice.setFormat("amr");
		assertEquals("amr", json(voice).get("Format"));
		assertEquals(3, json(voice).get("MsgType"));
		MessageVideo video = new MessageVideo("a", "b");
		video.setThumbMediaId("t");
		assertEquals("t", json(video).get("ThumbMediaId"));
		assertEquals(4, json(video).get("MsgType"));

		ContactEvent contact = new ContactEvent("a", "b");
		contact.setStatus(ContactEvent.CONTACT_CONFIRMED);
		contact.setName("Bob");
		Map<?, ?> contactJson = json(contact);
		assertEquals("Contact", contactJson.get("Event"));
		// Events share MsgType 32767 and give their name in the Event field.
		assertEquals(32767, contactJson.get("MsgType"));
		assertEquals(100, contactJson.get("Status"));
		// The contact's name serialises as DisplayName.
		assertEquals("Bob", contactJson.get("DisplayName"));
		assertEquals("ForceLogout", json(new ForceLogoutEvent("a", "b")).get("Event"));

		GroupEvent event = new GroupEvent("a", "b");
		event.setMessageGroup(new Group("g1", "Team"));
		event.setGroupState(GroupEvent.GROUP_INVITE);
		Map<?, ?> eventJson = json(event);
		// The nested Group serialises from its annotated fields.
		assertEquals(Map.of("GroupID", "g1", "GroupName", "Team"), eventJson.get("Group"));
		assertEquals(1, eventJson.get("GroupState"));

		GroupUser user = new GroupUser("g1", "u1");
		user.setName("Bob");
		Map<String, Object> expected = new HashMap<>(Map.of("GroupID", "g1", "UserID", "u1", "Username", "Bob"));
		// Mobile and GroupOwner carry defaults, "" and "N", even when never set; toMap and Jackson
		// produce the same map.
		expected.put("Mobile", "");
		expected.put("GroupOwner", "N");
		assertEquals(expected, user.toMap());
		assertEquals(expected, json(user));
	}
}
