/*
 * MyBatis queries for the students table: read by id with or without a row lock, read all rows,
 * insert, and overwrite current points.
 */
package com.example.attendance.mapper;

import com.example.attendance.entity.Student;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface StudentMapper {
    @Select("SELECT * FROM students WHERE id = #{id}")
    Student getStudentById(Long id);

    /**
     * FOR UPDATE keeps the row locked until the enclosing transaction ends, so the lock only
     * matters when it is called inside one.
     */
    @Select("SELECT * FROM students WHERE id = #{id} FOR UPDATE")
    Student getStudentByIdForUpdate(Long id);

    @Select("SELECT * FROM students")
    List<Student> getAllStudents();

    @Insert("INSERT INTO students(name, initialPoints, currentPoints) VALUES(#{name}, #{initialPoints}, #{currentPoints})")
    void insertStudent(Student student);

    /**
     * Writes an absolute value rather than an increment, so the caller computes it from a locked
     * read.
     */
    @Update("UPDATE students SET currentPoints = #{currentPoints} WHERE id = #{id}")
    void updateStudentPoints(@Param("id") Long id, @Param("currentPoints") int currentPoints);
}
