/*
 * Holds one feed post: author ids, text, a picture string and date text, plus lists of replies and
 * likes built from the nested Reply and Like classes. Both lists start null, so code that reads
 * them before a setter runs must check for null.
 */
package com.quaterel.bean.other;

import java.io.Serializable;
import java.util.List;

/** 
* @ClassName: DyncInfo 
* @Description: 动态bean
*  
*/
public class DyncInfo implements Serializable{
	private String m_id;
	private String  m_uid;
	private String  m_text;
	/**
	 * A single string for the pictures. This class does not split it into separate entries.
	 */
	private String  m_pics;
	private String  m_date_text;
	private String username;
	
	/**
	 * Null until setReply is called. The getter returns the stored list itself, so changes made
	 * through it show up on this post.
	 */
	private List<Reply> reply;
	private List<Like> like;
	
	

	public List<Like> getLike() {
		return like;
	}

	public void setLike(List<Like> like) {
		this.like = like;
	}

	public String getM_date_text() {
		return m_date_text;
	}

	public void setM_date_text(String m_date_text) {
		this.m_date_text = m_date_text;
	}



	public String getM_pics() {
		return m_pics;
	}

	public void setM_pics(String m_pics) {
		this.m_pics = m_pics;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getM_text() {
		return m_text;
	}

	public void setM_text(String m_text) {
		this.m_text = m_text;
	}

	public String getM_uid() {
		return m_uid;
	}

	public void setM_uid(String m_uid) {
		this.m_uid = m_uid;
	}

	public List<Reply> getReply() {
		return reply;
	}

	public void setReply(List<Reply> reply) {
		this.reply = reply;
	}

	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * An inner class, not a static one, so each Reply holds a reference to an enclosing DyncInfo
	 * and is created through one, as in post.new Reply().
	 */
	public class Reply implements Serializable
	{
		private String r_date_text;
		private String r_text;
		private String username;
		public String getR_date_text() {
			return r_date_text;
		}
		public void setR_date_text(String r_date_text) {
			this.r_date_text = r_date_text;
		}
		public String getR_text() {
			return r_text;
		}
		public void setR_text(String r_text) {
			this.r_text = r_text;
		}
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		
	}
	/**
	 * Follows the same inner-class rule as Reply, so it is created through a DyncInfo. It carries
	 * only a date text and a username.
	 */
	public class Like implements Serializable
	{
		private String l_date_text;
		private String username;
		public String getL_date_text() {
			return l_date_text;
		}
		public void setL_date_text(String l_date_text) {
			this.l_date_text = l_date_text;
		}
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		
		
		
	}
}
