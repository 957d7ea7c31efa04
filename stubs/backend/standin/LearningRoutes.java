package standin;

import static standin.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/** Stand-in backend routes for the learning screens (metadata, tracks, concepts, assignments, answers, submissions, scores, question board, chat, read marks). */
final class LearningRoutes {

    private LearningRoutes() { }

    static void register() {
        // the class's study master data: syllabus..group lists, its tracks, concepts and concept contents
        on("GET", "api/v1/study_master/for_student", r -> {
            JsonObject m = first("study_master", "class_id", r.p("class_id"));
            if (m == null) return new Reply(404, ok("no study data for class " + r.p("class_id")));
            JsonObject o = without(m, "school_id", "class_id");
            String className = className(r.p("class_id"));
            o.add("concept", arr(concepts(className).stream().map(c -> pick(c, "id", "name")).collect(Collectors.toList())));
            o.add("concept_content", arr(contents(concepts(className))));
            o.add("track", arr(where("study_tracks", "class_id", r.p("class_id")).stream().map(t -> without(t, "class_id")).collect(Collectors.toList())));
            return o;
        });

        // the class's assigned assignments with their questions (without the correct answers), concepts and the student's submissions
        on("GET", "api/v1/study_assignment/get_qad", r -> {
            List<JsonObject> cs = concepts(r.p("class_name"));
            JsonObject o = new JsonObject();
            o.add("qad_assignment", arr(where("study_assignments", "class_name", r.p("class_name")).stream()
                    .map(a -> without(a, "class_name")).peek(a -> a.getAsJsonArray("questions").forEach(q -> q.getAsJsonObject().remove("marks")))
                    .collect(Collectors.toList())));
            o.add("qad_questions", arr(questions(cs)));
            o.add("qad_concepts", arr(cs.stream().map(c -> without(c, "class_name")).collect(Collectors.toList())));
            o.add("qad_concept_contents", arr(contents(cs)));
            JsonObject subs = new JsonObject();
            subs.add("mcq_answers", arr(where("study_mcq_answers", "student_id", r.p("student_id"))));
            subs.add("des_answers", arr(where("study_des_answers", "student_id", r.p("student_id"))));
            subs.add("all_submission_details", arr(where("study_submissions", "student_id", r.p("student_id")).stream()
                    .map(s -> pick(s, "assignment_id", "status")).collect(Collectors.toList())));
            subs.add("student_attachments", arr(where("study_student_attachments", "student_id", r.p("student_id"))));
            o.add("student_all_submissions", subs);
            return o;
        });

        on("GET", "api/v1/study_assignment/get_qad_concepts", r -> {
            List<JsonObject> cs = concepts(r.p("class_name"));
            JsonObject o = new JsonObject();
            o.add("concepts", arr(cs.stream().map(c -> without(c, "class_name")).collect(Collectors.toList())));
            o.add("concept_contents", arr(contents(cs)));
            return o;
        });

        // saves answers (marking each multiple-choice answer against the stored correct one) or, with status "submitted", the submission
        on("POST", "api/v1/study_assignment/save_qad_answers", r -> {
            JsonObject b = r.json();
            String student = s(b, "currentStudentId");
            int assignmentId = b.get("currentAssignmentId").getAsInt();
            JsonObject a = first("study_assignments", "id", "" + assignmentId);
            if (a == null || student == null) return answer(true, "Assignment not found");
            if ("submitted".equalsIgnoreCase(s(b, "status"))) {
                remove("study_submissions", "student_id", student, assignmentId);
                JsonObject sub = new JsonObject();
                sub.addProperty("student_id", student);
                sub.addProperty("assignment_id", assignmentId);
                sub.addProperty("status", "submitted");
                sub.addProperty("submission_date", System.currentTimeMillis() / 1000);
                add("study_submissions", "id", sub);
                return answer(false, "Assignment submitted successfully");
            }
            for (JsonElement e : b.getAsJsonArray("mcq_answers")) {
                JsonObject ans = e.getAsJsonObject();
                JsonObject q = first("study_questions", "id", s(ans, "question_id"));
                if (q == null || s(ans, "answer") == null || s(ans, "answer").isEmpty()) return answer(true, "Select Answer");
                boolean right = s(ans, "answer").equalsIgnoreCase(s(q, "correct_answer"));
                store("study_mcq_answers", student, assignmentId, ans, "answer", s(ans, "answer"), right ? marks(a, q) : 0, right ? 1 : 0);
            }
            for (JsonElement e : b.getAsJsonArray("des_answers")) {
                JsonObject ans = e.getAsJsonObject();
                if (s(ans, "answer_text") == null || s(ans, "answer_text").isEmpty()) return answer(true, "Enter Answer");
                store("study_des_answers", student, assignmentId, ans, "answer_text", s(ans, "answer_text"), 0, 0);
            }
            return answer(false, "Answer saved");
        });

        // a retake drops the student's submission and answers for the assignment (group_id is the assignment id)
        on("POST", "api/v1/study_assignment/retake_test", r -> {
            int id = Integer.parseInt(r.p("group_id"));
            boolean had = remove("study_submissions", "student_id", r.p("student_id"), id);
            remove("study_mcq_answers", "student_id", r.p("student_id"), id);
            remove("study_des_answers", "student_id", r.p("student_id"), id);
            remove("study_student_attachments", "student_id", r.p("student_id"), id);
            return had ? ok("retake") : new Reply(404, ok("no submission to retake"));
        });

        on("POST", "api/v1/study_assignment/save_student_attachment", r -> {
            for (String part : r.files.keySet()) {
                JsonObject at = new JsonObject();
                at.addProperty("student_id", r.p("student_id"));
                at.addProperty("assignment_id", Integer.parseInt(r.p("assignment_id")));
                at.addProperty("question_id", Integer.parseInt(r.p("question_id")));
                at.addProperty("file_name", r.fileNames.getOrDefault(part.replaceAll("#.*", ""), part));
                at.addProperty("original_file_name", r.fileNames.getOrDefault(part.replaceAll("#.*", ""), part));
                add("study_student_attachments", "id", at);
            }
            return r.files.isEmpty() ? new Reply(400, ok("no file")) : ok("uploaded");
        });

        on("GET", "api/v1/study_assignment/student_qad_answers", r -> {
            JsonObject o = new JsonObject();
            o.add("mcq_answers", arr(answers("study_mcq_answers", r.p("student_id"), r.p("assignment_id"))));
            o.add("des_answers", arr(answers("study_des_answers", r.p("student_id"), r.p("assignment_id"))));
            o.add("submission_details", arr(answers("study_submissions", r.p("student_id"), r.p("assignment_id"))));
            return o;
        });

        // the assignments the student submitted, each question with its stored answer and marks
        on("GET", "api/v1/study_assignment/get_qad_past", r -> where("study_submissions", "student_id", r.p("student_id")).stream().map(sub -> {
            JsonObject a = first("study_assignments", "id", s(sub, "assignment_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", a.get("id").getAsInt());
            o.addProperty("name", s(a, "name"));
            o.addProperty("assignment_status", s(a, "status"));
            o.addProperty("student_submission_status", s(sub, "status"));
            JsonArray qs = new JsonArray();
            int correct = 0;
            for (JsonElement e : a.getAsJsonArray("questions")) {
                JsonObject aq = e.getAsJsonObject(), q = first("study_questions", "id", s(aq, "question_id"));
                JsonObject sq = without(q, "id", "correct_answer", "attachments", "student_attachment", "answer_length");
                sq.addProperty("assignment_id", a.get("id").getAsInt());
                sq.addProperty("assignment_question_id", aq.get("question_id").getAsInt());
                sq.addProperty("question_id", q.get("id").getAsInt());
                sq.addProperty("max_marks", aq.get("marks").getAsInt());
                JsonObject ans = studentAnswer(r.p("student_id"), a, q);
                sq.addProperty("marks_obtained", ans == null ? 0 : ans.get("marks_obtained").getAsInt());
                sq.addProperty("result", ans == null ? 0 : ans.get("result").getAsInt());
                sq.addProperty("mcq_answer", "mcq".equals(s(q, "question_type")) ? s(q, "correct_answer") : "");
                sq.addProperty("student_answer", ans == null ? "" : s(ans, "answer"));
                sq.addProperty("des_answer", ans == null ? "" : s(ans, "answer_text"));
                sq.add("question_attachments", q.get("attachments"));
                sq.add("student_question_attachments", arr(attachments(r.p("student_id"), a, q)));
                if (ans != null && ans.get("result").getAsInt() == 1) correct++;
                qs.add(sq);
            }
            o.addProperty("total_questions", qs.size());
            o.addProperty("correct_questions", "" + correct);
            o.add("questions", qs);
            o.add("attachments", a.get("attachments"));
            o.add("submission_date", sub.get("submission_date"));
            o.add("student_attachments", arr(attachments(r.p("student_id"), a, null)));
            return o;
        }).collect(Collectors.toList()));

        // per concept the student has answered in a submitted assignment: its questions' marks and what the student obtained
        on("GET", "api/v1/study_assignment/get_qad_overall_score", r -> {
            List<JsonObject> cs = concepts(r.p("class_name"));
            JsonArray out = new JsonArray();
            for (JsonObject c : cs) {
                JsonObject oc = without(c, "class_name");
                int max = 0, got = 0;
                JsonArray qs = new JsonArray();
                for (JsonObject sub : where("study_submissions", "student_id", r.p("student_id"))) {
                    JsonObject a = first("study_assignments", "id", s(sub, "assignment_id"));
                    for (JsonElement e : a.getAsJsonArray("questions")) {
                        JsonObject aq = e.getAsJsonObject(), q = first("study_questions", "id", s(aq, "question_id"));
                        if (q.get("concept_id").getAsInt() != c.get("id").getAsInt()) continue;
                        JsonObject ans = studentAnswer(r.p("student_id"), a, q);
                        JsonObject item = new JsonObject();
                        item.add("question", without(q, "correct_answer", "answer_length", "student_attachment"));
                        JsonObject assignmentQuestion = new JsonObject();
                        assignmentQuestion.addProperty("id", qs.size() + 1);
                        assignmentQuestion.addProperty("assignment_id", a.get("id").getAsInt());
                        assignmentQuestion.addProperty("question_id", q.get("id").getAsInt());
                        assignmentQuestion.addProperty("marks", aq.get("marks").getAsInt());
                        item.add("assignment_question", assignmentQuestion);
                        JsonObject sa = new JsonObject();
                        sa.addProperty("answer", ans == null ? "" : s(ans, "answer"));
                        sa.addProperty("answer_text", ans == null ? "" : s(ans, "answer_text"));
                        sa.addProperty("marks_obtained", ans == null ? 0 : ans.get("marks_obtained").getAsInt());
                        sa.addProperty("result", ans == null ? 0 : ans.get("result").getAsInt());
                        item.add("student_answer", sa);
                        item.addProperty("mcq_ans", "mcq".equals(s(q, "question_type")) ? s(q, "correct_answer") : "");
                        max += aq.get("marks").getAsInt();
                        got += sa.get("marks_obtained").getAsInt();
                        qs.add(item);
                    }
                }
                if (qs.size() == 0) continue;
                oc.addProperty("max_marks", max);
                oc.addProperty("marks_obtained", got);
                oc.add("questions", qs);
                out.add(oc);
            }
            JsonObject o = new JsonObject();
            o.add("concepts", out);
            o.add("concept_contents", arr(contents(cs)));
            o.add("student_attachments", arr(where("study_student_attachments", "student_id", r.p("student_id"))));
            return o;
        });

        // question board: the asker's questions, or (is_teacher) the questions referred to the teacher
        on("GET", "api/v1/study_question_board/parent_list", r -> where("study_question_board", "asked_by", r.p("user_id")));
        on("GET", "api/v1/study_question_board", r -> {
            JsonObject o = new JsonObject();
            o.add("qbitems", arr(where("study_question_board", "referred_to", r.p("user_id"))));
            o.add("linked_questions", new JsonArray());
            o.add("linked_concepts", arr(where("study_question_board", "referred_to", r.p("user_id")).stream()
                    .map(q -> first("study_concepts", "id", s(q, "concept_id"))).filter(c -> c != null).distinct()
                    .map(c -> pick(c, "id", "name")).collect(Collectors.toList())));
            o.add("linked_assignments", new JsonArray());
            return o;
        });
        on("POST", "api/v1/study_question_board/parent_post", r -> {
            if (r.p("id") != null) return reply(r.p("id"), r.p("asked_by"), r.p("reply_text"));   // the asker's follow-up on the question's chat
            if (blank(r.p("question_text")) || first("users", "UserId", r.p("referred_to")) == null) return new Reply(400, sent("Question and teacher required", 0));
            JsonObject q = new JsonObject();
            for (String f : new String[]{"school_id", "asked_by", "student_id", "referred_to", "question_text"}) q.addProperty(f, r.p(f));
            long now = System.currentTimeMillis() / 1000;
            q.addProperty("asked_on", now);
            q.addProperty("answer_status", 0);
            for (String f : new String[]{"question_id", "concept_id", "assignment_id"}) q.addProperty(f, r.p(f) == null ? 0 : Integer.parseInt(r.p(f)));
            q.addProperty("ack", 0);
            q.addProperty("last_replied_on", 0);
            q.add("replies", new JsonArray());
            return sent("Question sent", add("study_question_board", "id", q).get("id").getAsInt());
        });
        on("POST", "api/v1/study_question_board/post_answer", r -> reply(r.p("id"), r.p("reply_by"), r.p("reply_text")));
        on("POST", "api/v1/study_question_board/mark_read", r -> {
            int n = 0;
            for (String id : String.valueOf(r.p("id")).split(","))
                for (JsonObject q : table("study_question_board"))
                    for (JsonElement e : q.getAsJsonArray("replies"))
                        if (eq(e.getAsJsonObject(), "id", id)) {
                            e.getAsJsonObject().addProperty("is_read", 1);
                            n++;
                        }
            return n > 0 ? sent("Marked read", n) : new Reply(404, sent("No reply " + r.p("id"), 0));
        });
    }

    /** Adds a reply to a question of the board. */
    private static Object reply(String questionId, String by, String text) {
        JsonObject q = first("study_question_board", "id", questionId);
        if (q == null || blank(text)) return new Reply(400, sent("Question and reply required", 0));
        long now = System.currentTimeMillis() / 1000;
        int id = table("study_question_board").stream().mapToInt(o -> o.getAsJsonArray("replies").size()).sum() + 1;
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("reply_by", by);
        reply.addProperty("reply_text", text);
        reply.addProperty("replied_on", now);
        reply.addProperty("is_read", 0);
        q.getAsJsonArray("replies").add(reply);
        q.addProperty("last_replied_on", now);
        q.addProperty("answer_status", 1);
        return sent("Reply sent", id);
    }

    private static String className(String classId) {
        JsonObject c = first("classes", "Id", classId);
        return c == null ? null : s(c, "ClassName");
    }

    private static List<JsonObject> concepts(String className) {
        return where("study_concepts", "class_name", className);
    }

    private static List<JsonObject> contents(List<JsonObject> concepts) {
        return table("study_concept_contents").stream()
                .filter(cc -> concepts.stream().anyMatch(c -> c.get("id").getAsInt() == cc.get("concept_id").getAsInt())).collect(Collectors.toList());
    }

    private static List<JsonObject> questions(List<JsonObject> concepts) {
        return table("study_questions").stream()
                .filter(q -> concepts.stream().anyMatch(c -> c.get("id").getAsInt() == q.get("concept_id").getAsInt()))
                .map(q -> without(q, "correct_answer")).collect(Collectors.toList());
    }

    private static int marks(JsonObject assignment, JsonObject question) {
        for (JsonElement e : assignment.getAsJsonArray("questions"))
            if (e.getAsJsonObject().get("question_id").getAsInt() == question.get("id").getAsInt()) return e.getAsJsonObject().get("marks").getAsInt();
        return 0;
    }

    /** Stores (or replaces) the student's answer to one question of an assignment. */
    private static void store(String table, String student, int assignmentId, JsonObject ans, String field, String value, int marks, int result) {
        int questionId = ans.get("question_id").getAsInt();
        table(table).removeIf(o -> eq(o, "student_id", student) && o.get("assignment_id").getAsInt() == assignmentId && o.get("question_id").getAsInt() == questionId);
        JsonObject o = new JsonObject();
        o.addProperty("student_id", student);
        o.addProperty("assignment_id", assignmentId);
        o.addProperty("question_id", questionId);
        o.addProperty(field, value);
        o.addProperty("marks_obtained", marks);
        o.addProperty("grade_obtained", "");
        o.addProperty("result", result);
        if (field.equals("answer_text")) o.addProperty("remarks", "");
        add(table, "id", o);
    }

    private static JsonObject studentAnswer(String student, JsonObject assignment, JsonObject question) {
        String table = "mcq".equals(s(question, "question_type")) ? "study_mcq_answers" : "study_des_answers";
        return table(table).stream().filter(o -> eq(o, "student_id", student) && eq(o, "assignment_id", s(assignment, "id"))
                && eq(o, "question_id", s(question, "id"))).findFirst().orElse(null);
    }

    private static List<JsonObject> attachments(String student, JsonObject assignment, JsonObject question) {
        return table("study_student_attachments").stream().filter(o -> eq(o, "student_id", student) && eq(o, "assignment_id", s(assignment, "id"))
                && (question == null || eq(o, "question_id", s(question, "id")))).collect(Collectors.toList());
    }

    private static List<JsonObject> answers(String table, String student, String assignmentId) {
        return table(table).stream().filter(o -> eq(o, "student_id", student) && eq(o, "assignment_id", assignmentId)).collect(Collectors.toList());
    }

    private static boolean remove(String table, String field, String value, int assignmentId) {
        return table(table).removeIf(o -> eq(o, field, value) && o.get("assignment_id").getAsInt() == assignmentId);
    }

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject c = new JsonObject();
        for (String f : fields) c.add(f, o.get(f));
        return c;
    }

    private static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject answer(boolean error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject sent(String message, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("return_data", id);
        return o;
    }
}
