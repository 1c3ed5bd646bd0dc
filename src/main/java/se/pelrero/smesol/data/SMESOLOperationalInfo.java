/*
 * Models one operational notice with header, body, type, publisher and publish, modified and end
 * dates. fromJSON builds it from a parsed JSON element, parsing the ISO 8601 date strings into
 * Dates, deriving localized display strings from those Dates and keeping the raw updated string.
 * equals and hashCode use the id plus that raw updated string, so the same id with a different
 * update value counts as a different item.
 */
package se.pelrero.smesol.data;

import flexjson.JSON;

import java.util.Date;

import se.pelrero.smesol.entities.OperationalInfoJSON;
import se.pelrero.smesol.util.OperationalInfoUtil;

public class SMESOLOperationalInfo {

	private int id;
	private String header;
	private String lead;
	private String body;
	private Date publishDate;
	private Date modifiedDate;
	private Date endDate;
	private String publishDateStr;
	private String endDateStr;
	private String publisher;
	private String modifiedDateStr;
	private OperationalInfoEnum type;
	/**
	 * Raw updated value from the JSON, kept unformatted so equality compares the source text
	 * rather than a localized string.
	 */
	private String originalModifiedDateStr;
	
	@Override
	public String toString() {
		return "SMESOLOperationalInfo{" +
				"id=" + id +
				", header='" + header + '\'' +
				", lead='" + lead + '\'' +
				", body='" + body + '\'' +
				", type=" + type +
				", publishDateStr='" + publishDateStr + '\'' +
				", modifiedDateStr='" + modifiedDateStr + '\'' +
				", endDateStr='" + endDateStr + '\'' +
				", publisher='" + publisher + '\'' +
				'}';
	}
	
	public SMESOLOperationalInfo() {
		super();
	}
	/**
	 * The modified date is parsed only when the JSON has an updated value, else it stays null.
	 * Order matters: the three Date setters run first, because the display strings are derived
	 * from info's Date getters.
	 */
	public static SMESOLOperationalInfo fromJSON(OperationalInfoJSON.OperationalInfoElementsJSON json) {
		SMESOLOperationalInfo info = new SMESOLOperationalInfo();
		info.setId(json.getId());
		info.setHeader(json.getHeader());
		info.setBody(json.getBody());
		info.setType(OperationalInfoEnum.fromType(json.getType()));
		info.setPublishDate(OperationalInfoUtil.formatISO8601DateFromString(json.getPublishDate()));
		info.setModifiedDate(json.getUpdated() != null ? OperationalInfoUtil.formatISO8601DateFromString(json.getUpdated()) : null);
		info.setEndDate(OperationalInfoUtil.formatISO8601DateFromString(json.getEndDate()));
		info.setPublishDateStr(OperationalInfoUtil.dateToLocalizedStringFormat(info.getPublishDate()));
		info.setEndDateStr(OperationalInfoUtil.dateToLocalizedStringFormat(info.getEndDate()));
		info.setModifiedDateStr(OperationalInfoUtil.dateToLocalizedStringFormat(info.getModifiedDate()));
		info.setOriginalModifiedDateStr(json.getUpdated());
		info.setPublisher(json.getPublisher());
		return info;
	}
	
	/**
	 * Equal when ids match and the raw updated strings are both null or the same text. Example: id
	 * 7 with null and id 7 with a string are unequal; id 7 with two equal strings are equal;
	 * different ids are never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj instanceof SMESOLOperationalInfo) {
			SMESOLOperationalInfo info = (SMESOLOperationalInfo) obj;
			if (this.id != info.id) {
				return false;
			}
			if (this.id == info.id && originalModifiedDateStr == null && info.originalModifiedDateStr == null) {
				return true;
			}
			if (this.id == info.id && originalModifiedDateStr == null && info.originalModifiedDateStr != null) {
				return false;
			}
			if (this.id == info.id && originalModifiedDateStr != null && info.originalModifiedDateStr == null) {
				return false;
			}
			// Reached only when both strings are non-null, so equals is never called on null here.
			if (this.id == info.id && originalModifiedDateStr.equals(info.originalModifiedDateStr)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Adds the string hash without another multiply: id 5 with a null string gives 31 * 1 + 5 =
	 * 36. Equal objects share id and string, so they hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
	    result = prime * result + Integer.valueOf(this.id).hashCode();
	    result = result + ((originalModifiedDateStr == null) ? 0 : originalModifiedDateStr.hashCode());
	    return result;
	}
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getLead() {
		return lead;
	}
	public void setLead(String lead) {
		this.lead = lead;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}

	public OperationalInfoEnum getType() {
		return type;
	}
	public void setType(OperationalInfoEnum type) {
		this.type = type;
	}
	
	public String getPublishDateStr() {
		return publishDateStr;
	}

	public void setPublishDateStr(String publishDateStr) {
		this.publishDateStr = publishDateStr;
	}
	
	public String getEndDateStr() {
		return endDateStr;
	}
	
	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
	}

	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getModifiedDateStr() {
		return modifiedDateStr;
	}
	
	public void setModifiedDateStr(String modifiedDateStr) {
		this.modifiedDateStr = modifiedDateStr;
	}
	
	/**
	 * flexjson leaves these Date getters out when serializing, so only the string forms of the
	 * dates are written.
	 */
	@JSON(include = false)
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}
	
	@JSON(include = false)
	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	
	@JSON(include = false)
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getOriginalModifiedDateStr() {
		return originalModifiedDateStr;
	}

	public void setOriginalModifiedDateStr(String originalModifiedDateStr) {
		this.originalModifiedDateStr = originalModifiedDateStr;
	}

	
}
