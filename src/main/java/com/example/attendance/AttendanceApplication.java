package com.example.attendance;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * # 数据库表结构
 *
 * ## students 表（学生信息表）
 * - id: 人员编号
 * - name: 姓名
 * - initialPoints: 起始分
 * - currentPoints: 当前分
 *
 * ## roll_call_records 表（点名记录表）
 * - id: 记录编号
 * - studentId: 人员编号，关联到 `students` 表
 * - callTime: 点到时间
 * - pointsAwarded: 本次点名获得的分数
 *
 * ## random_events 表（随机事件表）
 * - eventName: 事件名称
 */
@SpringBootApplication
public class AttendanceApplication {

    /**
     * Boots the Spring context; component scanning covers this package and its subpackages, where
     * the controller, service and mappers live.
     */
    public static void main(String[] args) {
        SpringApplication.run(AttendanceApplication.class, args);
    }
}
