/*
 * Plain bean for exercise settings: a state, a frequency and a goal for general sport, and the
 * same three for aerobic exercise. Each value is a String with a getter and a setter, and nothing
 * converts or validates it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class SportModel {
	// { "sportState": 2, "sportFrequency": 2, "sportGoal": "", "aerobicExerciseState": 1,
	// "aerobicExerciseFrequency": 3, "aerobicExerciseGoal": ""}
	private String sportState;
	/**
	 * This is kept as a String although the sample above shows a number such as 2, so callers
	 * parse it themselves.
	 */
	private String sportFrequency;
	private String sportGoal;
	/**
	 * The aerobic trio mirrors the general trio field for field; setting one set never updates the
	 * other.
	 */
	private String aerobicExerciseState;
	private String aerobicExerciseFrequency;
	private String aerobicExerciseGoal;

	public String getSportState() {
		return sportState;
	}

	public void setSportState(String sportState) {
		this.sportState = sportState;
	}

	public String getSportFrequency() {
		return sportFrequency;
	}

	public void setSportFrequency(String sportFrequency) {
		this.sportFrequency = sportFrequency;
	}

	public String getSportGoal() {
		return sportGoal;
	}

	public void setSportGoal(String sportGoal) {
		this.sportGoal = sportGoal;
	}

	public String getAerobicExerciseState() {
		return aerobicExerciseState;
	}

	public void setAerobicExerciseState(String aerobicExerciseState) {
		this.aerobicExerciseState = aerobicExerciseState;
	}

	public String getAerobicExerciseFrequency() {
		return aerobicExerciseFrequency;
	}

	public void setAerobicExerciseFrequency(String aerobicExerciseFrequency) {
		this.aerobicExerciseFrequency = aerobicExerciseFrequency;
	}

	public String getAerobicExerciseGoal() {
		return aerobicExerciseGoal;
	}

	public void setAerobicExerciseGoal(String aerobicExerciseGoal) {
		this.aerobicExerciseGoal = aerobicExerciseGoal;
	}

}
