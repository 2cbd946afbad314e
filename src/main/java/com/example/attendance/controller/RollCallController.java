/*
 * Exposes one POST endpoint that runs a single roll call and returns the chosen student, the
 * awarded points and the event name as an HTTP 200 body.
 */
package com.example.attendance.controller;

import com.example.attendance.dto.RollCallResultDTO;
import com.example.attendance.service.RollCallService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/rollcall")
public class RollCallController {

    @Autowired
    private RollCallService rollCallService;

    /**
     * This always takes the unweighted path, because the no-argument rollCall delegates with
     * false.
     */
    @PostMapping("/start")
    public ResponseEntity<RollCallResultDTO> startRollCall() {
        RollCallResultDTO result = rollCallService.rollCall();
        return ResponseEntity.ok(result);
    }
}
