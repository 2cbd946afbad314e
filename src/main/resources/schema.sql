CREATE TABLE IF NOT EXISTS students (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(100) NOT NULL,
    initialPoints INT NOT NULL DEFAULT 0,
    currentPoints INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS roll_call_records (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    studentId BIGINT NOT NULL,
    callTime DATETIME NOT NULL,
    pointsAwarded INT NOT NULL,
    FOREIGN KEY (studentId) REFERENCES students (id)
);

CREATE TABLE IF NOT EXISTS random_events (
    eventName VARCHAR(100) NOT NULL
);
