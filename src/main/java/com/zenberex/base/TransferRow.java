/*
 * Holds twelve String fields with getter and setter pairs and no logic, all null until set. Most
 * come in from and to pairs: transfer_from with transfer_to, their _name forms, and
 * champion_id_from with champion_id_to. Code that shows one side usually needs its partner.
 * Nothing is converted, so transfer_price and transfer_date stay raw strings and need parsing
 * before any arithmetic, sorting or formatting.
 */
package com.zenberex.base;

public class TransferRow {
	private String id;
	private String publish;
	private String transfer_date;
	private String transfer_from;
	private String transfer_from_name;
	private String transfer_price;
	private String transfer_to;
	private String transfer_to_name;
	private String transfer_type;
	/**
	 * Player_name is the only field with a capital first letter; its setter assigns without this.
	 * because the parameter player_name differs only by case.
	 */
	private String Player_name;
	
	/**
	 * These two are declared apart from the rest but follow the same rule: a raw string, null
	 * until its setter runs.
	 */
	private String champion_id_from;
	private String champion_id_to;
	
	public String getChampion_id_from() {
		return champion_id_from;
	}

	public void setChampion_id_from(String champion_id_from) {
		this.champion_id_from = champion_id_from;
	}

	public String getChampion_id_to() {
		return champion_id_to;
	}

	public void setChampion_id_to(String champion_id_to) {
		this.champion_id_to = champion_id_to;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlayer_name() {
		return Player_name;
	}

	public void setPlayer_name(String player_name) {
		Player_name = player_name;
	}

	public String getPublish() {
		return publish;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}

	public String getTransfer_date() {
		return transfer_date;
	}

	public void setTransfer_date(String transfer_date) {
		this.transfer_date = transfer_date;
	}

	public String getTransfer_from() {
		return transfer_from;
	}

	public void setTransfer_from(String transfer_from) {
		this.transfer_from = transfer_from;
	}

	public String getTransfer_from_name() {
		return transfer_from_name;
	}

	public void setTransfer_from_name(String transfer_from_name) {
		this.transfer_from_name = transfer_from_name;
	}

	public String getTransfer_price() {
		return transfer_price;
	}

	public void setTransfer_price(String transfer_price) {
		this.transfer_price = transfer_price;
	}

	public String getTransfer_to() {
		return transfer_to;
	}

	public void setTransfer_to(String transfer_to) {
		this.transfer_to = transfer_to;
	}

	public String getTransfer_to_name() {
		return transfer_to_name;
	}

	public void setTransfer_to_name(String transfer_to_name) {
		this.transfer_to_name = transfer_to_name;
	}

	public String getTransfer_type() {
		return transfer_type;
	}

	public void setTransfer_type(String transfer_type) {
		this.transfer_type = transfer_type;
	}

}
