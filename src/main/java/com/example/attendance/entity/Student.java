/*
 * A student row; Lombok adds accessors, field-wise equality and an (id, name, initialPoints,
 * currentPoints) constructor.
 */
package com.example.attendance.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Student {
    private Long id;
    private String name;
    private int initialPoints;
    private int currentPoints;
}
