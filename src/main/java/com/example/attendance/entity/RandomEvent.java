/*
 * Holds a single event name; Lombok adds accessors, equality and both constructors.
 */
package com.example.attendance.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RandomEvent {
    private String eventName;
}
