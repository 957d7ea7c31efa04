/*
 * Holds one entry that links a student to a teacher through ids, names and start and end times,
 * all kept as Strings behind plain getters and setters.
 */
package com.cydania.cr.valralix.Model;

public class ptmitem {
    /**
     * Every field starts null; StartTime and EndTime are not parsed or compared, so an end earlier
     * than the start is kept as given.
     */
    String PTMId, StudentId, StudentName, StudentIdentityNumber, StartTime, EndTime, TeacherId, TeacherName;

    public String getPTMId() {
        return PTMId;
    }

    /**
     * The parameter shares the field's name, so this.PTMId is what makes the assignment reach the
     * field.
     */
    public void setPTMId(String PTMId) {
        this.PTMId = PTMId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStudentIdentityNumber() {
        return StudentIdentityNumber;
    }

    public void setStudentIdentityNumber(String studentIdentityNumber) {
        StudentIdentityNumber = studentIdentityNumber;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }
}
