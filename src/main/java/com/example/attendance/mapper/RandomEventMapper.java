/*
 * Loads every random event row; the service reads this list again on each roll call.
 */
package com.example.attendance.mapper;

import com.example.attendance.entity.RandomEvent;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface RandomEventMapper {
    @Select("SELECT * FROM random_events")
    List<RandomEvent> getAllRandomEvents();
}
