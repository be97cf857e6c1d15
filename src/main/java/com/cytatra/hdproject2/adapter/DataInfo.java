/*
 * Holds the five strings one list row is built from. The constructor stores them without checks
 * and does not keep the Context. CustomAdapter shows data and data2, and parses source as an
 * index.
 */
package com.cytatra.hdproject2.adapter;

import android.content.Context;

public class DataInfo {
	private String m_szLabel;
	private String m_szData;
	private String m_szData2;
	private String m_type;
	private String m_source;

	public DataInfo(Context context, String szLabel, String szData,
			String szNumber, String m_type, String m_source) {
		m_szLabel = szLabel;
		m_szData = szData;
		// The szNumber argument is stored as the second data value.
		m_szData2 = szNumber;
		this.m_type = m_type;
		this.m_source = m_source;
	}

	public String getLabel() {
		return m_szLabel;
	}

	public String getData() {
		return m_szData;
	}

	public String getData2() {
		return m_szData2;
	}

	public String getMtype() {
		return m_type;
	}

	public String getSource() {
		return m_source;
	}

}
