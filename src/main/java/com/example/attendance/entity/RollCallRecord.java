/*
 * One roll call history row; Lombok generates the accessors, and the insert leaves id for the
 * database to assign.
 */
package com.example.attendance.entity;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RollCallRecord {
    private Long id;
    private Long studentId;
    private LocalDateTime callTime;
    private int pointsAwarded;
}
