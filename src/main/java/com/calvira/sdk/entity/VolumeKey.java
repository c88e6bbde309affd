/*
 * Deprecated serializable data holder for a key record: amounts, game, server and user
 * identifiers, a status name and several time values. It has no logic of its own; every instance
 * field is read and written through a plain getter/setter pair, so any parsing, range checks or
 * validation must happen in the callers that fill it.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

@Deprecated
public class VolumeKey implements Serializable {
	/**
	 * The UID is fixed, so serialization checks only fail on an actual field mismatch rather than
	 * on any recompile of the class.
	 */
	private static final long serialVersionUID = 6326506597077346580L;
	private int affiliationId;
	/**
	 * Both amount and minAmount are held as double and reach callers unrounded.
	 */
	private double amount;
	/**
	 * convertTime and the other time values are unparsed strings; their format is whatever the
	 * filling code supplies.
	 */
	private String convertTime;
	private String description;
	private String endTime;
	private long gameId;
	private String gameName;
	/**
	 * The field name getTime is why its accessors read getGetTime and setGetTime.
	 */
	private String getTime;
	private long id;
	/**
	 * The boolean follows the JavaBean pattern as isSelect() and setSelect(), so bean-based
	 * mappers see the property as select.
	 */
	private boolean isSelect;
	private String keyCode;
	private double minAmount;
	private String name;
	private int platform;
	private int serverId;
	private String startTime;
	private String statusName;
	private String useTime;
	private String userNo;
	private long volumeTypeId;

	public int getAffiliationId() {
		return this.affiliationId;
	}

	public double getAmount() {
		return this.amount;
	}

	public String getConvertTime() {
		return this.convertTime;
	}

	public String getDescription() {
		return this.description;
	}

	public String getEndTime() {
		return this.endTime;
	}

	public long getGameId() {
		return this.gameId;
	}

	public String getGameName() {
		return this.gameName;
	}

	public String getGetTime() {
		return this.getTime;
	}

	public long getId() {
		return this.id;
	}

	public String getKeyCode() {
		return this.keyCode;
	}

	public double getMinAmount() {
		return this.minAmount;
	}

	public String getName() {
		return this.name;
	}

	public int getPlatform() {
		return this.platform;
	}

	public int getServerId() {
		return this.serverId;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public String getStatusName() {
		return this.statusName;
	}

	public String getUseTime() {
		return this.useTime;
	}

	public String getUserNo() {
		return this.userNo;
	}

	public long getVolumeTypeId() {
		return this.volumeTypeId;
	}

	/**
	 * Returns the isSelect flag; it defaults to false until setSelect is called.
	 */
	public boolean isSelect() {
		return this.isSelect;
	}

	public void setAffiliationId(int affiliationId) {
		this.affiliationId = affiliationId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setConvertTime(String convertTime) {
		this.convertTime = convertTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public void setMinAmount(double minAmount) {
		this.minAmount = minAmount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	/**
	 * Last setter; like the rest, it stores the value as given, with no check on zero or negative
	 * ids.
	 */
	public void setVolumeTypeId(long volumeTypeId) {
		this.volumeTypeId = volumeTypeId;
	}
}
