/*
 * Runs one roll call in a transaction. It picks a student from the full list, either uniformly or
 * weighted toward lower scores, and re-reads that row under a lock. It then draws one random event
 * that may change the score, adds the awarded points, and stores both the new total and a history
 * row. The Student object read under the lock carries the score through the event effect and the
 * update, so those steps must come after the locked read.
 */
package com.example.attendance.service;

import com.example.attendance.dto.RollCallResultDTO;
import com.example.attendance.dto.StudentDTO;
import com.example.attendance.entity.RandomEvent;
import com.example.attendance.entity.RollCallRecord;
import com.example.attendance.entity.Student;
import com.example.attendance.mapper.RandomEventMapper;
import com.example.attendance.mapper.RollCallRecordMapper;
import com.example.attendance.mapper.StudentMapper;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level transaction wraps each public call, so the row lock lasts until rollCall
 * returns, and a failure rolls back both the score update and the history insert.
 */
@Service
@Transactional
public class RollCallService {

    @Autowired
    private StudentMapper studentMapper;

    @Autowired
    private RollCallRecordMapper rollCallRecordMapper;

    @Autowired
    private RandomEventMapper randomEventMapper;

    public RollCallResultDTO rollCall() {
        return rollCall(false); // 默认为原始随机抽取逻辑
    }

    public RollCallResultDTO rollCall(boolean useWeightedRandom) {
        // An empty table makes either selector throw IllegalArgumentException: nextInt(0) in the
        // uniform one, the total-weight check in the weighted one.
        List<Student> students = studentMapper.getAllStudents();
        Student selectedStudent;

        // 根据参数选择抽取逻辑
        if (useWeightedRandom) {
            selectedStudent = selectWeightedRandomStudent(students);
        } else {
            selectedStudent = selectRandomStudent(students);
        }
        // Re-read with a row lock so concurrent roll calls of one student don't overwrite each other.
        selectedStudent = studentMapper.getStudentByIdForUpdate(selectedStudent.getId());

        int pointsAwarded = 1; // 默认每次点名得分为1
        String randomEvent = triggerRandomEvent(selectedStudent);

        // When the doubling event fires, applyEventEffect has already doubled currentPoints and
        // the award here becomes 2; for example, 10 points becomes 20, then 22 is stored.
        if ("双倍积分".equals(randomEvent)) {
            pointsAwarded *= 2;
        }

        updateStudentPoints(selectedStudent, pointsAwarded);

        StudentDTO studentDTO = new StudentDTO(selectedStudent.getId(), selectedStudent.getName(), selectedStudent.getCurrentPoints());
        return new RollCallResultDTO(studentDTO, pointsAwarded, randomEvent);
    }

    private Student selectRandomStudent(List<Student> students) {
        Random random = new Random();
        return students.get(random.nextInt(students.size()));
    }

    /**
     * 选择加权随机学生
     * 分数越低的，权重越大
     *
     * @param students 学生列表
     * @return 被选中的学生
     */
    private Student selectWeightedRandomStudent(List<Student> students) {
        Random random = new Random();
        int totalWeight = 0;

        // 计算总权重
        for (Student student : students) {
            // Weight is 100 minus current points, floored at 1, so points of 90 and 30 give
            // weights 10 and 70 and a total of 80.
            int weight = 100 - student.getCurrentPoints();
            // 确保权重至少为1
            if (weight < 1) {
                weight = 1;
            }
            totalWeight += weight;
        }

        if (totalWeight <= 0) {
            // 总权重非正数时抛出异常
            throw new IllegalArgumentException("总权重必须为正数");
        }
        int randomIndex = random.nextInt(totalWeight);

        int currentWeightSum = 0;
        for (Student student : students) {
            int weight = 100 - student.getCurrentPoints();
            if (weight < 1) {
                weight = 1;
            }
            currentWeightSum += weight;
            // randomIndex lies in [0, totalWeight); with weights 10 and 70, indexes 0 to 9 pick
            // the first student and 10 to 79 pick the second.
            if (currentWeightSum > randomIndex) {
                return student;
            }
        }

        return students.get(0); // 避免返回null
    }

    /**
     * Adds the award on top of any event effect already made to this object, then persists the
     * total and appends a history row stamped with the current time.
     */
    private void updateStudentPoints(Student student, int pointsAwarded) {
        student.setCurrentPoints(student.getCurrentPoints() + pointsAwarded);
        studentMapper.updateStudentPoints(student.getId(), student.getCurrentPoints());

        RollCallRecord record = new RollCallRecord();
        record.setStudentId(student.getId());
        record.setCallTime(LocalDateTime.now());
        record.setPointsAwarded(pointsAwarded);
        rollCallRecordMapper.insertRollCallRecord(record);
    }

    private String triggerRandomEvent(Student student) {
        List<RandomEvent> events = randomEventMapper.getAllRandomEvents();
        Random random = new Random();

        if (!events.isEmpty()) {
            RandomEvent event = events.get(random.nextInt(events.size()));
            applyEventEffect(student, event);
            return event.getEventName();
        }

        // With no events there is no effect and the name is null, so the award stays 1.
        return null;
    }

    private void applyEventEffect(Student student, RandomEvent event) {
        // 根据事件类型应用不同的效果
        if ("双倍积分".equals(event.getEventName())) {
            student.setCurrentPoints(student.getCurrentPoints() * 2);
        } else if ("积分减半".equals(event.getEventName())) {
            // Integer division rounds down, so 7 points become 3.
            student.setCurrentPoints(student.getCurrentPoints() / 2);
        }
    }
}
