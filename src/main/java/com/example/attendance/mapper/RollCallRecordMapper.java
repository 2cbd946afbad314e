/*
 * Appends one roll call history row, binding the record's properties by name and leaving the id
 * column out so the database supplies it.
 */
package com.example.attendance.mapper;

import com.example.attendance.entity.RollCallRecord;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RollCallRecordMapper {
    @Insert("INSERT INTO roll_call_records(studentId, callTime, pointsAwarded) VALUES(#{studentId}, #{callTime}, #{pointsAwarded})")
    void insertRollCallRecord(RollCallRecord record);
}
