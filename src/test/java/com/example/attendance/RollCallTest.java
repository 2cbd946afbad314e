/*
 * Exercises roll calls end to end, through the POST start endpoint via MockMvc and by calling the
 * service directly. Each test clears the tables, seeds students through the mapper and events
 * through raw SQL, then checks how an event changes points before the award is added, how the
 * weighted draw leans toward low scores, the mapper round trip, and the failure on an empty
 * student table.
 */
package com.example.attendance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.attendance.dto.RollCallResultDTO;
import com.example.attendance.entity.Student;
import com.example.attendance.mapper.StudentMapper;
import com.example.attendance.service.RollCallService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs against the MariaDB of application.properties; each test empties the tables inside its own
 * transaction, which is rolled back afterwards, so the rows already there stay untouched.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class RollCallTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private RollCallService rollCallService;

    @Autowired
    private StudentMapper studentMapper;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The get(0) lookup and the name filter in addStudent depend on the seeded rows being the only
     * ones.
     */
    @BeforeEach
    void emptyTables() {
        jdbcTemplate.update("DELETE FROM roll_call_records");
        jdbcTemplate.update("DELETE FROM students");
        jdbcTemplate.update("DELETE FROM random_events");
    }

    /**
     * The insert gives back no id, so the row is found again by name; names must be unique within
     * a test, and orElseThrow fails the test if the row is missing.
     */
    private Student addStudent(String name, int points) {
        studentMapper.insertStudent(new Student(null, name, points, points));
        return studentMapper.getAllStudents().stream()
                .filter(student -> student.getName().equals(name))
                .findFirst()
                .orElseThrow();
    }

    private void addEvent(String eventName) {
        jdbcTemplate.update("INSERT INTO random_events(eventName) VALUES (?)", eventName);
    }

    @Test
    void startAppliesEventThenAwardAndStoresBoth() throws Exception {
        Student student = addStudent("张三", 10);
        addEvent("双倍积分");

        // Expected numbers: 10 points doubled by the event gives 20, and the 2 awarded points
        // bring it to 22.
        mockMvc.perform(post("/api/rollcall/start"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.student.id").value(student.getId()))
                .andExpect(jsonPath("$.student.name").value("张三"))
                .andExpect(jsonPath("$.student.currentPoints").value(22))
                .andExpect(jsonPath("$.pointsAwarded").value(2))
                .andExpect(jsonPath("$.randomEvent").value("双倍积分"));

        // The new total must also be stored in the students row, not only returned.
        assertEquals(22, studentMapper.getStudentById(student.getId()).getCurrentPoints());
        // Exactly one record with a set callTime must exist, naming this student and the same 2
        // points.
        assertEquals(List.of(Map.of("studentId", student.getId(), "pointsAwarded", 2)),
                jdbcTemplate.queryForList("SELECT studentId, pointsAwarded FROM roll_call_records WHERE callTime IS NOT NULL"));
    }

    @Test
    void weightedDrawFavoursFewerPoints() {
        Student low = addStudent("低分", 0);
        addStudent("高分", 150);

        int lowDrawn = 0;
        for (int i = 0; i < 30; i++) {
            if (low.getId().equals(rollCallService.rollCall(true).getStudent().getId())) {
                lowDrawn++;
            }
        }
        // The high student weighs 1 against at least 70, so it is drawn about once in 70 calls.
        assertTrue(lowDrawn >= 25, "low student drawn " + lowDrawn + " of 30 times");
    }

    @Test
    void studentMapperReadsBackInsertedStudent() {
        // Initial and current points differ, so a swapped column mapping would fail the equality
        // check.
        studentMapper.insertStudent(new Student(null, "王五", 5, 7));
        Student inserted = studentMapper.getAllStudents().get(0);

        // Lombok equality compares all four fields, so every column must come back unchanged.
        assertEquals(new Student(inserted.getId(), "王五", 5, 7), inserted);
        assertEquals(inserted, studentMapper.getStudentById(inserted.getId()));
        // With a single row, id plus one matches nothing and the lookup must return null.
        assertNull(studentMapper.getStudentById(inserted.getId() + 1));
    }

    @Test
    void eventsChangePointsBeforeTheAward() {
        addStudent("赵六", 11);

        // The asserted 6 matches 11 halved to 5, with the half dropped, plus 1 awarded point.
        addEvent("积分减半");
        RollCallResultDTO halved = rollCallService.rollCall();
        assertEquals(6, halved.getStudent().getCurrentPoints());
        assertEquals(1, halved.getPointsAwarded());

        // With no events left, randomEvent is null and the 6 points only gain the award, giving 7.
        jdbcTemplate.update("DELETE FROM random_events");
        RollCallResultDTO noEvent = rollCallService.rollCall();
        assertNull(noEvent.getRandomEvent());
        assertEquals(7, noEvent.getStudent().getCurrentPoints());
        assertEquals(1, noEvent.getPointsAwarded());

        // An event name with no effect on points is still reported, and 7 plus the award gives 8.
        addEvent("迟到");
        RollCallResultDTO unknownEvent = rollCallService.rollCall();
        assertEquals("迟到", unknownEvent.getRandomEvent());
        assertEquals(8, unknownEvent.getStudent().getCurrentPoints());
        assertEquals(1, unknownEvent.getPointsAwarded());
    }

    @Test
    void noStudentsMakesBothDrawsFail() {
        // With no students, both draw modes must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> rollCallService.rollCall(false));
        assertThrows(IllegalArgumentException.class, () -> rollCallService.rollCall(true));
    }
}
