/*
 * Ordered list of field definitions for one message body, plus a body-length field name; the list
 * is created on first add, so before that the size is 0 and lookups return null.
 */
package com.obdafen.epos.gw.client.config;

import java.util.LinkedList;

public class Message {

	private String bodyLengthField = null;

	private LinkedList body = null;

	public Message() {
		super();
	}

	public void setBodyLengthField(String f) {
		this.bodyLengthField = f;
	}

	public String getBodyLengthField() {
		return this.bodyLengthField;
	}

	public void addBodyField(MsgField ff) {
		if (this.body == null)
			this.body = new LinkedList();
		this.body.add(ff);
	}

	/**
	 * Returns the first field with a matching name, so later duplicates cannot be reached by name.
	 */
	public MsgField getBodyField(String ff) {
		if (this.body != null) {
			for (int i = 0; i < this.body.size(); i++) {
				MsgField f = (MsgField) this.body.get(i);
				if (f.getName().equals(ff))
					return f;
			}
			return null;
		} else
			return null;
	}

	public int getBodyFieldSize() {
		if (this.body != null)
			return this.body.size();
		else
			return 0;
	}

	/**
	 * Indexes outside the list return null instead of throwing.
	 */
	public MsgField getBodyField(int i) {
		if (this.body != null) {
			if (i < 0 || i >= this.body.size())
				return null;
			return (MsgField) this.body.get(i);
		} else
			return null;
	}
}
