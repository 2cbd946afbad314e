package com.example.attendance.dto;

/**
 * The drawn student as the roll-call answer shows it, with the points after the roll call.
 */
public class StudentDTO {
    private Long id;
    private String name;
    private int currentPoints;

    public StudentDTO() {}

    public StudentDTO(Long id, String name, int currentPoints) {
        this.id = id;
        this.name = name;
        this.currentPoints = currentPoints;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
    }
}
