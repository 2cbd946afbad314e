/*
 * Response body for one roll call: a student snapshot holding points after the update, the points
 * added in this call, and the drawn event name, which stays null when the events table is empty.
 */
package com.example.attendance.dto;

public class RollCallResultDTO {
    private StudentDTO student;
    /**
     * Points added in this call (1, or 2 under the doubling event), not the student's total.
     */
    private int pointsAwarded;
    private String randomEvent;

    public RollCallResultDTO() {}

    public RollCallResultDTO(StudentDTO student, int pointsAwarded, String randomEvent) {
        this.student = student;
        this.pointsAwarded = pointsAwarded;
        this.randomEvent = randomEvent;
    }

    public StudentDTO getStudent() {
        return student;
    }

    public void setStudent(StudentDTO student) {
        this.student = student;
    }

    public int getPointsAwarded() {
        return pointsAwarded;
    }

    public void setPointsAwarded(int pointsAwarded) {
        this.pointsAwarded = pointsAwarded;
    }

    public String getRandomEvent() {
        return randomEvent;
    }

    public void setRandomEvent(String randomEvent) {
        this.randomEvent = randomEvent;
    }
}
