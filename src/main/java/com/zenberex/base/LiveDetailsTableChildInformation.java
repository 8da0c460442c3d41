/*
 * Holds twelve String fields with getter and setter pairs and no logic. Every field starts null
 * and stays an unparsed string.
 */
package com.zenberex.base;

public class LiveDetailsTableChildInformation {

	private String d, ga, gd, gp, gs, l, league_Id, p, position, Team_Id, dTeam_Name, w;

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getGa() {
		return ga;
	}

	public void setGa(String ga) {
		this.ga = ga;
	}

	public String getGd() {
		return gd;
	}

	public void setGd(String gd) {
		this.gd = gd;
	}

	public String getGp() {
		return gp;
	}

	public void setGp(String gp) {
		this.gp = gp;
	}

	public String getGs() {
		return gs;
	}

	public void setGs(String gs) {
		this.gs = gs;
	}

	public String getL() {
		return l;
	}

	public void setL(String l) {
		this.l = l;
	}

	public String getLeague_Id() {
		return league_Id;
	}

	public void setLeague_Id(String league_Id) {
		this.league_Id = league_Id;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getPosition() {
		return position;
	}

	/**
	 * position is a string, so sorting by it directly is lexical and puts "10" before "2"; parse
	 * it to a number first.
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	public String getTeam_Id() {
		return Team_Id;
	}

	/**
	 * The parameter team_Id differs from the field Team_Id only by case, which is why no this. is
	 * needed.
	 */
	public void setTeam_Id(String team_Id) {
		Team_Id = team_Id;
	}

	/**
	 * The accessor keeps the lowercase d: getdTeam_Name, not getDTeam_Name.
	 */
	public String getdTeam_Name() {
		return dTeam_Name;
	}

	public void setdTeam_Name(String dTeam_Name) {
		this.dTeam_Name = dTeam_Name;
	}

	public String getW() {
		return w;
	}

	public void setW(String w) {
		this.w = w;
	}

}
