/*
 * Stores and reloads the app's synchronised data through one IDatabase handle. This covers jobs
 * with their lines, billers, kit instances, custom fields, attachments, equipment and photos, plus
 * tasks, notes, forms, equipment items, time cards and generic entities. Readers build each row
 * reflectively through a constructor taking an ICursor, and getEnitiesDB then attaches child
 * collections according to the entity class. Writers prepare statements, bind entities into them
 * and run them between beginTransaction and commitTransaction, rolling back on failure. Many
 * writers also keep the GlobalController caches in step with the tables they change. Time card
 * saving drops days with pending uploads, fills gaps with generated blocks, then creates missing
 * day rows and deletes old rows.
 */
package com.bradetia.IServiceBridge;

import android.content.ContentValues;
import android.database.Cursor;

import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.EntityId;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.data.IntStringObj;
import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomFieldValue;
import com.bradetia.IServiceBridge.data.entity.CustomerCustomField;
import com.bradetia.IServiceBridge.data.entity.CustomerCustomFieldValue;
import com.bradetia.IServiceBridge.data.entity.EmployeeMyTeam;
import com.bradetia.IServiceBridge.data.entity.EquipmentHistory;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.EquipmentStatus;
import com.bradetia.IServiceBridge.data.entity.EquipmentSubstatus;
import com.bradetia.IServiceBridge.data.entity.FormsDataD;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobAttachment;
import com.bradetia.IServiceBridge.data.entity.JobEquipment;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.KitInstance;
import com.bradetia.IServiceBridge.data.entity.OrderType;
import com.bradetia.IServiceBridge.data.entity.Photo;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.QuestionAssociation;
import com.bradetia.IServiceBridge.data.entity.ServConLine;
import com.bradetia.IServiceBridge.data.entity.ServConLineEquip;
import com.bradetia.IServiceBridge.data.entity.ServConLinePS;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.TaskAssignee;
import com.bradetia.IServiceBridge.data.entity.TaskStatus;
import com.bradetia.IServiceBridge.data.entity.TaskSubstatus;
import com.bradetia.IServiceBridge.data.entity.TaskTaskAssignee;
import com.bradetia.IServiceBridge.data.entity.TaskToCustomerLink;
import com.bradetia.IServiceBridge.data.entity.TaskToJobLink;
import com.bradetia.IServiceBridge.data.entity.ThirdPartyBiller;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlockTemp;
import com.bradetia.IServiceBridge.data.entity.TimeCardDay;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.JobAttachmentDBParam;
import com.bradetia.IServiceBridge.data.object.JobEquipmentDBParam;
import com.bradetia.IServiceBridge.data.object.JobLineDBParam;
import com.bradetia.IServiceBridge.data.object.KitInstanceDBParam;
import com.bradetia.IServiceBridge.data.object.ProductsDBParam;
import com.bradetia.IServiceBridge.data.object.ServicesDBParam;
import com.bradetia.IServiceBridge.data.object.ThirdPartyBillerDBParam;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IDatabase;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.fragment.task.TaskListFragment;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleItem;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleKitInstance;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance wraps one IDatabase for its whole life, and every method goes through that handle.
 * Several methods call others of this class while their own transaction is open, such as
 * saveEntitiesUDToDB calling executePlainSQL and saveEntitiesToDB. The callee's begin and commit
 * calls therefore run nested inside the caller's transaction.
 */
public class DBService {
	/**
	 * Nothing in this class assigns this field, so it depends on the injection done in the
	 * constructor. saveJobs uses it to clear a job's duration data when the incoming sub status
	 * differs from the stored one.
	 */
	public JobDurationService _jobDurationService;
	private IDatabase db;

	/**
	 * Return value of saveEntitiesUDToDB. Both fields start at 1 and stay at 1 when the input is
	 * empty or no entity has a later change time.
	 */
	public static class UDEntityMSResult {
		public long maxMS;
		public long secondMaxMS;
	}

	/**
	 * Stores the database handle and then asks the application component to inject this instance.
	 * The cast requires CoreApplication.get() to return a ServiceBridgeApplication, or
	 * construction fails with a ClassCastException.
	 */
	public DBService(IDatabase _db) {
		db = _db;
		((ServiceBridgeApplication)CoreApplication.get()).getAppComponent().inject(this);
	}

	/**
	 * Builds the day/employee key used by every helper vector in the time card code: the ISO 8601
	 * date text, then '#', then the employee id, so employee 42 gives that day's text followed by
	 * '#42'. isDayEmployeeInArray builds the same text and compares strings, so the two must stay
	 * in step.
	 */
	private void addToDayEmployeeArray(Calendar theDay, long emplId, Vector tcArray) {
		tcArray.add(DateUtils.formatISO8601Date(theDay) + "#" + emplId);
	}

	/**
	 * Appends to output one generated block per gap of at least one minute between neighbouring
	 * blocks of one employee on one day. When a top parent type block was seen, it also appends
	 * one for the time between the last block's end and that block's clock out. It reads sourceAll
	 * and never changes it. Generated blocks get negative ids, which saveTimeCards treats as
	 * device blocks and renumbers before insert.
	 */
	private void fillGaps(Calendar selectedDate, long employeeId, Vector sourceAll, Vector output, GlobalController GC) {
		// Check for empty array...
		if (sourceAll == null) {
			// A null source yields no gaps and leaves output untouched.
			return;
		}
		// 1. Create a vector of the time cards for the selected date and selected employee
		Vector TimeCardBlocksOfDayEmpl = new Vector();
		// Collects this employee's blocks for this day. The sort that follows puts them in time
		// order so that each pair taken below are neighbours; unsorted input would measure gaps
		// between unrelated blocks.
		for (int i = 0; i < sourceAll.size(); i++) {
			TimeCardBlock tc = (TimeCardBlock) sourceAll.elementAt(i);
			// Different employee or date. Jump
			if (tc.getEmployeeId() != employeeId) {
				continue;
			}
			// Calendar.compareTo compares the full instant, so a block's date must equal
			// selectedDate to the millisecond, not merely fall on the same calendar day.
			if (tc.getTimeBlockDate().compareTo(selectedDate) != 0) {
				continue;
			}
			TimeCardBlocksOfDayEmpl.addElement(tc);
		}
		// The vector is filled with all time cards from the SAME DAY
		// 2. Sort time cards by date in time
		GC.getAppController().SortTimeCardsByDate(TimeCardBlocksOfDayEmpl);
		// 3. Seek for gaps and generate items for the gaps!
		long cntMillis = 0;
		// Base for the negative ids of generated blocks. addGapCounter is added to it so each gap
		// in this call gets its own id: a base of 1234 gives -1234, then -1235.
		int intTimeNow = DateUtils.getTimeAsInt();
		Calendar clockOutTime = null;
		int addGapCounter = 0;
		for (int i = 0; i < TimeCardBlocksOfDayEmpl.size(); i++) {
			TimeCardBlock prevBlock = (TimeCardBlock) TimeCardBlocksOfDayEmpl.elementAt(i);
			TimeCardBlock nextBlock = null;
			if (i + 1 < TimeCardBlocksOfDayEmpl.size()) {
				nextBlock = (TimeCardBlock) TimeCardBlocksOfDayEmpl.elementAt(i + 1);
			}
			// A top parent type block is treated as the clock-in/clock-out span. Its DateTimeOut
			// is remembered as the clock out time, and below its DateTimeIn rather than its
			// DateTimeOut serves as its end, so the gap to the next block is measured from the
			// clock in.
			boolean classicIC = GlobalController.PrefNames.TCIsTopParentType(prevBlock.getParentType());
			if (classicIC) {
				clockOutTime = DateUtils.produceNewCal(prevBlock.getDateTimeOut());
			}

			Calendar prevBlockTimeEnd = DateUtils.produceNewCal(prevBlock.getDateTimeOut());
			if (classicIC) {
				prevBlockTimeEnd = DateUtils.produceNewCal(prevBlock.getDateTimeIn());
			}
			Calendar nextBlockTimeStart = null;
			if (nextBlock != null) {
				nextBlockTimeStart = DateUtils.produceNewCal(nextBlock.getDateTimeIn());

			}
			boolean generateLastGap = false;
			boolean generateBetweenGap = false;
			// No gap is measured after the last block, which has no next block. Example: a
			// previous end of 9:00 and a next start of 9:05 give cntMillis = 300000, at least
			// 60000, so a five-minute block starting at 9:00 is produced. A 30-second gap, or an
			// overlap giving a negative value, produces nothing.
			if (prevBlockTimeEnd != null && nextBlockTimeStart != null) {
				cntMillis = nextBlockTimeStart.getTimeInMillis() - prevBlockTimeEnd.getTimeInMillis();
				if (cntMillis >= 60000) {
					generateBetweenGap = true;
				}
			}
			if (generateBetweenGap) {
				TimeCardBlock newBlk = GC.produceNewBlock((addGapCounter + intTimeNow) * -1, employeeId, selectedDate, prevBlockTimeEnd, cntMillis);
				output.add(newBlk);
				addGapCounter++;
			}
			// Applies only to the last block, and only if some top parent type block set
			// clockOutTime. The span from that last block's DateTimeOut to the clock out time
			// becomes a trailing gap, again only when it is at least one minute. If the last block
			// is itself that top parent type block, both times are its own DateTimeOut and the
			// difference is 0.
			if (clockOutTime != null && i == TimeCardBlocksOfDayEmpl.size() - 1) {
				cntMillis = clockOutTime.getTimeInMillis() - prevBlock.getDateTimeOut().getTimeInMillis();
				if (cntMillis >= 60000) {
					generateLastGap = true;
				}
			}
			if (generateLastGap) {
				// The trailing gap starts at the last block's DateTimeOut, lasts cntMillis, and
				// takes the next id from the same counter as the between-block gaps.
				TimeCardBlock newBlk = GC.produceNewBlock((addGapCounter + intTimeNow) * -1, employeeId, selectedDate, prevBlock.getDateTimeOut(), cntMillis);
				output.add(newBlk);
				addGapCounter++;
			}
		}
	}

	/**
	 * Fill the days table with days for all team members from my team within the time card period.
	 * If day record for that date / employee tuple already exist it is skipped.
	 * My team is received from database
	 *
	 * @return number of generated days
	 */
	private int generateMissingDays(GlobalController GC, String caller) throws Exception {
		// dateEmplAll holds the day/employee keys of days already stored and grows as days are
		// inserted below. Each pair is therefore written at most once, even if an employee appears
		// twice in emplAll.
		Vector dateAll = new Vector();
		Vector emplAll = new Vector();
		Vector dateEmplAll = new Vector();
		try {
			//
			Calendar beginDate = Calendar.getInstance();
			Calendar endDate = Calendar.getInstance();
			// adjustTCPeriod sets both calendars in place to the time card period; the loop below
			// then lists each day from beginDate up to and including endDate.
			GC.getDBHelper().adjustTCPeriod(beginDate, endDate);
			// Vector all the required days
			Calendar currentDate = DateUtils.produceNewCal(beginDate);
			// Each stored entry is a separate copy because currentDate keeps being advanced.
			// Adding currentDate itself would store one object many times, and every entry would
			// show the final date.
			while (currentDate.compareTo(endDate) <= 0) {
				Calendar dayToAdd = DateUtils.produceNewCal(currentDate);
				dateAll.add(dayToAdd);
				currentDate.add(Calendar.DATE, 1);
			}
			// Request data from the database
			emplAll = getEnitiesDB(EmployeeMyTeam.getSelectSQL(), EmployeeMyTeam.class, null);
			// Employees and stored day rows are read before the transaction opens. getEnitiesDB
			// rethrows failures, which the catch below logs before the method returns 0.
			Vector cardsDaysDB = getEnitiesDB(TimeCardDay.getSelectSQL(beginDate, endDate), TimeCardDay.class, null);
			// Fill currently available time card days in the dateEmplAll Vector
			for (int i = 0; i < cardsDaysDB.size(); i++) {
				TimeCardDay day = (TimeCardDay) cardsDaysDB.elementAt(i);
				boolean exists = isDayEmployeeInArray(day.getTimeCardDate(), day.getEmployeeId(), dateEmplAll);
				if (exists == false) {
					addToDayEmployeeArray(day.getTimeCardDate(), day.getEmployeeId(), dateEmplAll);
				}
			}
			// Generate missing days in the table
			db.beginTransaction();
			// All inserts share one transaction and one prepared statement, which is reset after
			// each row so it can be rebound for the next day.
			IStatement timeCardDayInsertStmt = db.createStatement(TimeCardDay.getPrepareInsertSQL());
			timeCardDayInsertStmt.prepare();
			int countDaysGenerated = 0;
			for (int i = 0; i < emplAll.size(); i++) {
				EmployeeMyTeam employee = (EmployeeMyTeam) emplAll.elementAt(i);
				for (int dayIdx = 0; dayIdx < dateAll.size(); dayIdx++) {
					Calendar checkDate = (Calendar) dateAll.elementAt(dayIdx);
					boolean exists = isDayEmployeeInArray(checkDate, employee.getEmployeeID(), dateEmplAll);
					if (!exists) {
						// A generated day is stored as not submitted, for each team member and day
						// that had no row.
						TimeCardDay newDay = new TimeCardDay(true);
						newDay.setSubmited(0);
						newDay.setEmployeeId(employee.getEmployeeID());
						newDay.setTimeCardDate(checkDate);
						newDay.bindInsertStatement(timeCardDayInsertStmt);
						timeCardDayInsertStmt.execute();
						timeCardDayInsertStmt.reset();

						String dbgEmpl = "";
						dbgEmpl = "TC ::generateMissingDays:: " + caller + " Generated Empl #" + newDay.getEmployeeId();
						dbgEmpl += " Date " + DateUtils.formatISO8601Date(newDay.getTimeCardDate());
						SysLog.print(dbgEmpl);

						countDaysGenerated++;
						addToDayEmployeeArray(checkDate, employee.getEmployeeID(), dateEmplAll);
					}
				} // for days
			} // for employees
			SysLog.print("TC ::generateMissingDays:: " + caller + " Days generated:" + countDaysGenerated);
			timeCardDayInsertStmt.close();
			db.commitTransaction();
			return countDaysGenerated;
		} catch (Exception e) {
			// Failures are rolled back and logged, and the count is reported as 0 rather than
			// rethrown, so callers such as saveTimeCards carry on with their cleanup.
			db.rollbackTransaction();
			SysLog.print("generateMissingDays - DatabaseException : " + e.getMessage());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Linear scan comparing key strings built the same way as in addToDayEmployeeArray; a null
	 * vector counts as not found. Callers run it once per block or per day, so the cost grows with
	 * the vector size.
	 */
	private boolean isDayEmployeeInArray(Calendar theDay, long emplId, Vector tcArray) {
		if (tcArray == null) {
			return false;
		}
		String srchMarker = DateUtils.formatISO8601Date(theDay) + "#" + emplId;
		for (int i = 0; i < tcArray.size(); i++) {
			String srchInY = (String) tcArray.elementAt(i);
			if (StringUtilis.strEqual(srchMarker, srchInY)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the first stored day matching the employee and exact date decides. A dirty flag above 0
	 * means the day holds local edits that the incoming blocks must not replace. No match, or a
	 * null vector, counts as clean.
	 */
	private boolean isTimeCardDayDirty(Calendar theDay, long emplId, Vector tcDays) {
		if (tcDays == null) {
			return false;
		}
		for (int i = 0; i < tcDays.size(); i++) {
			TimeCardDay srchInX = (TimeCardDay) tcDays.elementAt(i);
			if (emplId == srchInX.getEmployeeId()) {
				if (theDay.compareTo(srchInX.getTimeCardDate()) == 0) { // let's check the dirty flag
					if (srchInX.getDirty() > 0) {
						return true;
					}
					return false; // exit the loop
				}
			}
		}
		return false;
	}

	/**
	 * True when tcDays has a day row for the employee and exact date. saveTimeCards appends the
	 * rows it inserts to the same vector, so each day is created at most once per run.
	 */
	private boolean isTimeCardDayOnDB(Calendar theDay, long emplId, Vector tcDays) {
		// Check for null
		if (tcDays == null) {
			return false;
		}
		//
		// check for date and employee
		for (int i = 0; i < tcDays.size(); i++) {
			TimeCardDay srchInX = (TimeCardDay) tcDays.elementAt(i);
			if (emplId == srchInX.getEmployeeId()) {
				if (theDay.compareTo(srchInX.getTimeCardDate()) == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Closes an existing database on the device.
	 *
	 * @return true on success, false on failure.
	 */
	public boolean closeDB() {
		return db.closeDB();
	}

	/**
	 * Create a new database on the device with no tables defined.
	 *
	 * @return true on success, false on failure.
	 */
	public boolean createDB() {
		return db.createDB();
	}

	/**
	 * Runs the statement outside any transaction. A failure is logged and reported as false rather
	 * than thrown.
	 */
	public boolean createIndex(String sqlCreateIndex) {
		try {
			db.execSQL(sqlCreateIndex);
			return true;
		} catch (Exception e) {
			SysLog.print("createTable - DatabaseException : " + e.getMessage());
		}
		return false;
	}

	/**
	 * Returns an unprepared statement; callers must call prepare before binding and close it when
	 * done, as the methods here do.
	 */
	public IStatement createStatement(String sql) throws Exception {
		return db.createStatement(sql);
	}

	/**
	 * Add the named table to the database.
	 *
	 * @param sqlCreateTable schema for the database table.
	 * @return boolean true on success, false otherwise.
	 */
	public boolean createTable(String sqlCreateTable) {
		// Like createIndex, it runs outside a transaction and returns false on failure; it also
		// logs the SQL on success.
		try {
			db.execSQL(sqlCreateTable);
			SysLog.print("DBServ->> " + sqlCreateTable);
			return true;
		} catch (Exception e) {
			SysLog.print("createTable - DatabaseException : " + e.getMessage());
		}
		return false;
	}

	/**
	 * Drops each named table in order. The upload queue table is kept unless alsouploads is set,
	 * so queued changes survive a reset. The first failure returns false at once and leaves the
	 * later tables in place. Tables already dropped stay dropped, since no transaction surrounds
	 * the loop.
	 */
	public boolean deleteDB(String[] names, boolean alsouploads) {
		for (int i = 0; i < names.length; i++) {
			try {
				// When alsouploads is false
				// Skip deleting the table with upload queue contents......
				if (names[i].equals(Upload.DB_TABLE_NAME) && alsouploads == false) {
					continue;
				}
				//
				String sql = "DROP TABLE IF EXISTS " + names[i];
				SysLog.print("DBServ->> " + sql);
				db.execSQL(sql);
			} catch (Exception e) {
				SysLog.print("deleteDB - DatabaseException : " + e.getMessage());
				return false;
			}
		}

		return true;
	}

	public void deleteFormDataD(long HID, GlobalController GC) {
		// Removes all detail rows of form header HID. Failures are swallowed, so the caller can't
		// tell whether anything was deleted.
		try {
			executePlainSQL(FormsDataD.getDeleteByHIDSQL(HID));
		} catch (Exception e) {
		}
	}

	public void deleteFormDataH(long HID, GlobalController GC) {
		// Removes the header row of form HID; its detail rows are removed separately by
		// deleteFormDataD. Failures are swallowed here too.
		try {
			executePlainSQL(FormsDataH.getDeleteSQL(HID));
		} catch (Exception e) {
		}
	}

	/**
	 * * * * Job Service Section
	 */
	public void deleteJob(long JobID, final GlobalController GC) throws Exception {
		try {
			// The job is looked up through GlobalController rather than the table, so a job
			// missing from that lookup is left alone even if rows exist for it.
			Job dbJob = GC.findJob(JobID);
			if (dbJob == null) {
				SysLog.print("DeleteJob: could not find!");
				return;
			}
			// All child deletes and the job delete share one transaction. Any failure rolls
			// everything back and is logged, not rethrown.
			db.beginTransaction();
			IStatement dbJobTPBDeleteStatement = db.createStatement(Job.getPreparedJobTPBDeleteSQL());
			dbJobTPBDeleteStatement.prepare();
			IStatement dbJobLineTPBDeleteStatement = db.createStatement(JobLine.getPreparedJobLineTPBDeleteSQL());
			dbJobLineTPBDeleteStatement.prepare();
			IStatement dbJobLineDeleteStatement = db.createStatement(Job.getPreparedJobLineDeleteSQL());
			dbJobLineDeleteStatement.prepare();
			IStatement dbJobKIDeleteStatement = db.createStatement(Job.getPreparedJobKIDeleteSQL());
			dbJobKIDeleteStatement.prepare();
			IStatement dbJobCFDeleteStatement = db.createStatement(Job.getPreparedJobCFDeleteSQL());
			dbJobCFDeleteStatement.prepare();
			IStatement dbJobLineCFDeleteStatement = db.createStatement(CustomField.getPreparedClearByTypeAndParentIdAndJobIdSQL());
			dbJobLineCFDeleteStatement.prepare();

			Job.bindJobTPBDeleteSQLStatement(dbJobTPBDeleteStatement, dbJob);
			dbJobTPBDeleteStatement.execute();
			dbJobTPBDeleteStatement.reset();

			Job.bindJobLineDeleteSQLStatement(dbJobLineDeleteStatement, dbJob);
			dbJobLineDeleteStatement.execute();
			dbJobLineDeleteStatement.reset();

			// The job's line rows were already deleted, but this loop takes the line ids from
			// dbJob's in-memory JobLineItems, so each line's billers and custom fields can still
			// be found.
			for (int i = 0; i < dbJob.JobLineItems.size(); i++) {
				JobLine webJobLine = dbJob.JobLineItems.elementAt(i);
				// -----------------------------------
				// Delete TPBs of JobLine
				JobLine.bindJobLineTPBDeleteSQLStatement(dbJobLineTPBDeleteStatement, webJobLine);
				dbJobLineTPBDeleteStatement.execute();
				dbJobLineTPBDeleteStatement.reset();

				// -----------------------------------
				// Delete CustomFields of JobLine
				CustomField.bindClearByTypeAndParentIdAndJobIdSQLStatement(dbJobLineCFDeleteStatement, 8, webJobLine.getLineID(), dbJob.getJobID());
				// Type 8 is the custom field type that getJobs reads for job lines, keyed by line
				// id and job id, so these are the same rows it loads.
				dbJobLineCFDeleteStatement.execute();
				dbJobLineCFDeleteStatement.reset();
			}

			Job.bindJobKIDeleteSQLStatement(dbJobKIDeleteStatement, dbJob);
			dbJobKIDeleteStatement.execute();
			dbJobKIDeleteStatement.reset();

			Job.bindJobCFDeleteSQLStatement(dbJobCFDeleteStatement, dbJob);
			dbJobCFDeleteStatement.execute();
			dbJobCFDeleteStatement.reset();

			dbJobLineDeleteStatement.close();
			dbJobLineTPBDeleteStatement.close();

			dbJobTPBDeleteStatement.close();

			dbJobKIDeleteStatement.close();
			dbJobCFDeleteStatement.close();

			IStatement dbJobDeleteStatement = db.createStatement(Job.getDeleteByIdSQL());
			dbJobDeleteStatement.prepare();

			Job.bindDeleteByIdStatement(dbJobDeleteStatement, JobID);

			dbJobDeleteStatement.execute();

			dbJobDeleteStatement.close();

			// The cached job is removed inside the transaction, just before the commit.
			GC.deleteCacheJob(JobID);

			db.commitTransaction();
			SysLog.print("DBServ=> Job deleted!");

		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("saveJobs - DatabaseException : " + e.getMessage());
		}
		// Job counters are recalculated whether or not the delete succeeded.
		GC.recountJobs();

	}

	/**
	 * Runs the insert in its own transaction and returns the id from execInsertSQL, or -1 when it
	 * fails. The inner catch rolls back; the outer catch only prints the trace.
	 */
	public long executeInsert(String table, ContentValues values) {
		long execInsertSQL = -1;
		try {
			db.beginTransaction();
			try {
				execInsertSQL = db.execInsertSQL(table, values);

				db.commitTransaction();
			} catch (Exception e) {
				db.rollbackTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return execInsertSQL;
	}

	/**
	 * Runs one statement in its own transaction. A failure is rolled back and rethrown as a plain
	 * Exception carrying only the message, so the caller loses the original type and stack trace.
	 */
	public void executePlainSQL(String sql) throws Exception {
		db.beginTransaction();
		try {
			db.execSQL(sql);

			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Prepares sql, binds dbObj's insert values into it and returns the new row id. On failure it
	 * rolls back, logs and returns -1 instead of throwing.
	 */
	public long executePreparedInsertStatement(String sql, IEntity dbObj) throws Exception {
		long id = -1;
		try {
			db.beginTransaction();
			IStatement insertStmt = db.createStatement(sql);
			insertStmt.prepare();
			dbObj.bindInsertStatement(insertStmt);
			id = insertStmt.executeInsert();
			insertStmt.reset();
			insertStmt.close();
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("executePreparedStatement - DatabaseException : " + e.getMessage());
		}
		return id;
	}

	/**
	 * Each Binder sets its own parameter of the one statement, which then runs once. For example,
	 * saveJobCFValues passes the field id as text for parameter 1 and the parent id for parameter
	 * 2. Failures are rolled back and logged, not rethrown.
	 */
	public void executePreparedSQL(String sql, Vector binders) throws Exception {
		try {
			db.beginTransaction();
			IStatement dbStmt = db.createStatement(sql);
			dbStmt.prepare();

			for (int i = 0; i < binders.size(); i++) {
				Binder binder = (Binder) binders.elementAt(i);
				binder.bindStatment(dbStmt);
			}

			dbStmt.execute();
			dbStmt.reset();
			dbStmt.close();
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("executePreparedSQL - DatabaseException : " + e.getMessage());
		}
	}

	/**
	 * Binds dbObj with bindInsertStatement whatever sql is, so sql must take exactly the
	 * parameters the entity's insert binding fills. Failures are logged after the rollback and not
	 * rethrown.
	 */
	public void executePreparedStatement(String sql, IEntity dbObj) throws Exception {
		try {
			db.beginTransaction();
			IStatement dbStmt = db.createStatement(sql);
			dbStmt.prepare();
			dbObj.bindInsertStatement(dbStmt);
			dbStmt.execute();
			dbStmt.reset();
			dbStmt.close();
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("executePreparedStatement - DatabaseException : " + e.getMessage());
		}
	}

	/**
	 * Returns the platform cursor directly, and the caller must close it; getCursor does the same.
	 */
	public android.database.Cursor executeSelectQuery(String string) {
		return db.getNativeCursor(string);
	}

	/**
	 * Updates outside any transaction and returns the number of rows changed, or 0 when the update
	 * fails.
	 */
	public int executeUpdate(String table, ContentValues values, String whereClause, String[] whereArgs) {
		int updSQL = 0;
		try {
			updSQL = db.updateSQL(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return updSQL;
	}

	/**
	 * dbList holds EntityId objects as returned by getIdsList; a null or empty list finds nothing.
	 */
	public boolean findEntityUDInDb(long id, Vector dbList) {
		if (OtherUtils.vempty(dbList)) return false;
		for (int i = 0; i < dbList.size(); i++) {
			EntityId obj = (EntityId) dbList.elementAt(i);
			if (obj.getId() == id) return true;
		}
		return false;
	}

	public Cursor getCursor(String cmd) {
		return db.getNativeCursor(cmd);
	}

	/**
	 * Reads each row of selectStatement into a new instance of type, built through its public
	 * constructor taking an ICursor. It then fills child collections according to the class.
	 * Custom fields, forms, equipment statuses, order types, task statuses, products, services,
	 * equipment items and service schedules get them per row; kits and service contract lines get
	 * them in one batch after the loop. Nested reads call this method again without a cancellation
	 * token. Any failure, including a missing constructor, is rethrown as a plain Exception with
	 * the message.
	 */
	public Vector getEnitiesDB(String selectStatement, Class type, AtomicBoolean cancellationToken) throws Exception {
		// Both id lists begin with a fixed first entry, so each appended ',id' extends a non-empty
		// comma list: kits 5 and 9 give '-123,5,9'. They are used only when type is Kit or
		// ServConLine.
		String kitIDs = "-123";
		String servConLineIds = "-123";
		Vector vRet = new Vector();
		try {
			ICursor cursor = db.getCursor(selectStatement);
			try {
			Constructor ctor = type.getConstructor(ICursor.class);
			Object[] cursorParam = {cursor};
			while (cursor.next()) {
				//Cancellation CHECK
				if (null != cancellationToken && cancellationToken.get()) {
					// Only this top-level read checks the token. When it is set, the partly built
					// result is dropped and an empty vector returned; the finally block still
					// closes the cursor.
					return new Vector();
				}
				//Cancellation CHECK END
				Object t = ctor.newInstance(cursorParam);
				if (StringUtilis.isClass(Kit.class, type)) {
					kitIDs = kitIDs + "," + ((Kit) t).getKitID();
				}
				if (StringUtilis.isClass(CustomField.class, type)) {
					CustomField cf = (CustomField) t;
					// Each custom field's values are read by field id and parent id, one extra
					// query per row.
					cf.CustomFieldValues = getEnitiesDB(CustomFieldValue.getSelectSQL(cf.getID(), cf.getParentId()), CustomFieldValue.class, null);
				}
				if (StringUtilis.isClass(CustomerCustomField.class, type)) {
					CustomerCustomField cf = (CustomerCustomField) t;
					cf.CustomFieldValues = getEnitiesDB(CustomerCustomFieldValue.getSelectSQL(cf.getID(), cf.getCustomerId()), CustomerCustomFieldValue.class, null);
				}
				if (StringUtilis.isClass(FormsDataH.class, type)) {
					FormsDataH cf = (FormsDataH) t;
					cf.fields = getEnitiesDB(FormsDataD.getSelectByHIDSQL(cf.getHID()), FormsDataD.class, null);
				}
				if (StringUtilis.isClass(EquipmentStatus.class, type)) {
					EquipmentStatus cf = (EquipmentStatus) t;
					cf.Substuses = getEnitiesDB(EquipmentSubstatus.getSelectByStatusIDSQL(cf.getStatusID()), EquipmentSubstatus.class, null);
				}
				if (StringUtilis.isClass(OrderType.class, type)) {
					OrderType cf = (OrderType) t;
					cf.QuestionAssociations = getEnitiesDB(QuestionAssociation.getSelectByParent(cf.getOrderTypeId(), 1), QuestionAssociation.class, null);
				}
				if (StringUtilis.isClass(ServConLine.class, type)) {
					ServConLine cf = (ServConLine) t;
					servConLineIds = servConLineIds + "," + cf.getServConLineId();
				}
				if (StringUtilis.isClass(TaskStatus.class, type)) {
					TaskStatus cf = (TaskStatus) t;
					cf.setSubstatuses(getEnitiesDB(TaskSubstatus.getSelectByStatusId(cf.getId()), TaskSubstatus.class, null));
				}
				if (StringUtilis.isClass(Product.class, type)) {
					Product cf = (Product) t;
					// Type 7, keyed by the product's id, selects its custom fields; services use
					// the same query below. saveEntitiesUDToDB clears type 7 for the same id
					// before saving new ones.
					cf.CustomFields = getEnitiesDB(CustomField.getSelectByTypeAndJobIdSQL(7, cf.getID()), CustomField.class, null);
				}
				if (StringUtilis.isClass(Service.class, type)) {
					Service cf = (Service) t;
					cf.CustomFields = getEnitiesDB(CustomField.getSelectByTypeAndJobIdSQL(7, cf.getID()), CustomField.class, null);
				}
				if (StringUtilis.isClass(EquipmentItem.class, type)) {
					EquipmentItem cf = (EquipmentItem) t;
					// getEntityDB returns null both when no schedule exists and when the read
					// fails. Either way the item's ServiceSchedule is left as the constructor set
					// it.
					ServiceSchedule ss = getEntityDB(ServiceSchedule.getSelectByEquipmentItemId(cf.getOSEquipID()), ServiceSchedule.class);
					if (null != ss) {
						cf.ServiceSchedule = ss;
					}
				}
				if (StringUtilis.isClass(ServiceSchedule.class, type)) {
					ServiceSchedule cf = (ServiceSchedule) t;
					// A schedule's items and kit instances are keyed by the equipment item id, not
					// by a schedule id, just like the deletes in saveEntitiesUDToDB.
					cf.Items = getEnityList(ServiceScheduleItem.class,
							ServiceScheduleItem.getSelectByEquipmentItemId(cf.getEquipmentItemId()));
					cf.KitInstances = getEnityList(ServiceScheduleKitInstance.class,
							ServiceScheduleKitInstance.getSelectByEquipmentItemId(cf.getEquipmentItemId()));
				}
				vRet.addElement(t);
			}
			} finally {
				// The cursor is closed before the batch lookups below, which open cursors of their
				// own.
				cursor.close();
			}

			// Kits are matched to their products and services through a table keyed by kit id. One
			// query fetches all products of the collected kit ids and another all services. Each
			// result is appended to its kit's list, which is created on first use.
			if (StringUtilis.isClass(Kit.class, type)) {
				Hashtable kithash = null;
				if (!OtherUtils.vempty(vRet)) {
					kithash = new Hashtable();
					for (int i = 0; i < vRet.size(); i++) {
						Kit k = (Kit) vRet.elementAt(i);
						kithash.put(k.getKitID(), k);
					}
				}
				//
				ProductsDBParam pParrams = new ProductsDBParam();
				pParrams.setKitIds(kitIDs);
				Vector productsAll = getEnitiesDB(pParrams.getSelectSQL(), Product.class, null);
				if (!OtherUtils.vempty(productsAll) && !OtherUtils.vempty(vRet) && kithash != null) {
					for (int i = 0; i < productsAll.size(); i++) {
						Product p = (Product) productsAll.elementAt(i);
						try {
							// A product whose kit id is not in the table makes k null. The
							// resulting exception is caught and the product is skipped.
							Kit k = (Kit) kithash.get(p.getKitID());
							if (k.KitProducts == null) {
								k.KitProducts = new Vector();
							}
							k.KitProducts.add(p);
						} catch (Exception e) {
							continue;
						}
					}
				}
				//
				ServicesDBParam sParams = new ServicesDBParam();
				sParams.setKitIds(kitIDs);
				Vector serviceAll = getEnitiesDB(sParams.getSelectSQL(), Service.class, null);
				if (!OtherUtils.vempty(serviceAll) && !OtherUtils.vempty(vRet) && kithash != null) {
					for (int n = 0; n < serviceAll.size(); n++) {
						Service s = (Service) serviceAll.elementAt(n);
						try {
							Kit k = (Kit) kithash.get(s.getKitID());
							if (k.KitServices == null) {
								k.KitServices = new Vector();
							}
							k.KitServices.add(s);
						} catch (Exception e) {
							continue;
						}
					}
				}
			}

			// Service contract lines get their product/service and equipment children the same
			// way: one query each over servConLineIds, then a table keyed by line id. Children
			// with no matching line are skipped through the caught exception.
			if (StringUtilis.isClass(ServConLine.class, type)) {
				Vector vPS = getEnitiesDB(ServConLinePS.getSelectByServConLineIdsSQL(servConLineIds), ServConLinePS.class, null);
				Vector vEquip = getEnitiesDB(ServConLineEquip.getSelectByServConLineIdsSQL(servConLineIds), ServConLineEquip.class, null);
				Hashtable hConLines = null;
				if (!OtherUtils.vempty(vRet)) {
					hConLines = new Hashtable();
					for (int i = 0; i < vRet.size(); i++) {
						ServConLine sc = (ServConLine) vRet.elementAt(i);
						hConLines.put(sc.getServConLineId(), sc);
					}
				}
				if (!OtherUtils.vempty(vPS) && !OtherUtils.vempty(vRet) && hConLines != null) {
					for (int i = 0; i < vPS.size(); i++) {
						ServConLinePS ps = (ServConLinePS) vPS.elementAt(i);
						try {
							ServConLine sc = (ServConLine) hConLines.get(ps.getServConLineId());
							if (sc.LinePS == null) sc.LinePS = new Vector();
							sc.LinePS.add(ps);
						} catch (Exception e) {
							continue;
						}
					}
				}
				if (!OtherUtils.vempty(vEquip) && !OtherUtils.vempty(vRet) && hConLines != null) {
					for (int i = 0; i < vEquip.size(); i++) {
						ServConLineEquip ps = (ServConLineEquip) vEquip.elementAt(i);
						try {
							ServConLine sc = (ServConLine) hConLines.get(ps.getServConLineId());
							if (sc.LineEquip == null) sc.LineEquip = new Vector();
							sc.LineEquip.add(ps);
						} catch (Exception e) {
							continue;
						}
					}
				}
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		return vRet;
	}


	/**
	 * Same as the three-argument form, with no cancellation token.
	 */
	public <T> List<T> getEnityList(Class<T> tClass, String selectStatement) throws Exception {
		return getEnityList(tClass, selectStatement, null);
	}

	/**
	 * Builds the comma list of ids for a set query, always starting with 0 so it is never empty.
	 * Entities with ids 4 and 7 give '0,4,7'; a null or empty vector gives '0'.
	 */
	public String getEntitiesUDIdList(Vector entityUDList) {
		if (OtherUtils.vempty(entityUDList)) return "0";
		String vReturn = "0";
		for (int i = 0; i < entityUDList.size(); i++) {
			IEntityUD ent = (IEntityUD) entityUDList.elementAt(i);
			vReturn = vReturn + "," + ent.GetId();
		}
		return vReturn;
	}

	/**
	 * The raw cast lets callers pass classes without the IEntity bound. The result is still what
	 * getEntityDB built from the first row, or null.
	 */
	public <T> T getEntity(Class<T> tClass, String selectStatement) {
		return (T) getEntityDB(selectStatement, (Class) tClass);
	}

	/**
	 * Returns the first row's entity or null. Null covers both an empty result and a failed read,
	 * since failures are only logged here.
	 */
	public <T extends IEntity> T getEntityDB(String selectStatement, Class<T> dataEntity) {
		T cRet = null;
		try {
			Vector vEnt = getEnitiesDB(selectStatement, dataEntity, null);
			if (!OtherUtils.vempty(vEnt))
				cRet = (T) vEnt.elementAt(0);
		} catch (Exception e) {
			SysLog.print("getEntityDB error:" + e.getMessage());
		}
		return cRet;
	}

	/**
	 * Wraps the query so the database answers 1 or 0: 'SELECT 1 FROM t WHERE x' becomes 'SELECT
	 * EXISTS(SELECT 1 FROM t WHERE x)'. Any failure is logged and reported as false.
	 */
	public boolean getExistsResult(String selectStatement) {
		boolean bRet = false;
		try {
			selectStatement = "SELECT EXISTS(" + selectStatement + ")";

			ICursor c = db.getCursor(selectStatement);
			if (c.first()) {
				int count = c.getInteger(0);
				bRet = 0 != count;
			}
			c.close();
		} catch (Exception e) {
			SysLog.print("getTableRecordCount - DatabaseException : " + e.getMessage());
		}
		return bRet;
	}

	/**
	 * Reads each row into an EntityId; failures are rethrown with their message.
	 * saveEntitiesUDToDB passes the result to findEntityUDInDb to choose between insert and
	 * update.
	 */
	public Vector getIdsList(String selectStatement) throws Exception {
		Vector vRet = new Vector();
		try {
			ICursor cursor = db.getCursor(selectStatement);
			while (cursor.next()) {
				EntityId objT = new EntityId(cursor);
				vRet.addElement(objT);
			}
			cursor.close();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		return vRet;
	}

	/**
	 * Starts from a default IntStringObj, so the result is never null. No row and a failed read
	 * both return that default.
	 */
	public IntStringObj getIntStringObj(String selectStatement) {
		IntStringObj ret = new IntStringObj();
		try {
			ICursor cursor = db.getCursor(selectStatement);
			if (cursor.first()) {
				ret = new IntStringObj(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			SysLog.print("getIntStringObj - DatabaseException : " + e.getMessage());
		}
		return ret;
	}

	/**
	 * Failures are logged, and the rows read so far are returned, possibly none.
	 */
	public Vector getIntStringObjList(String selectStatement) {
		Vector vRet = new Vector();
		try {
			ICursor cursor = db.getCursor(selectStatement);
			while (cursor.next()) {
				IntStringObj objT = new IntStringObj(cursor);
				vRet.addElement(objT);
			}
			cursor.close();
		} catch (Exception e) {
			SysLog.print("getIntStringObjList: " + e.getMessage());
		}
		return vRet;
	}

	/**
	 * Builds each job from its row, then loads its children with one query each. These are its
	 * lines, each line's billers and type 8 custom fields, and the job's own billers, kit
	 * instances, custom fields, attachments, equipment and photos. deleteJob and saveJobs write
	 * the same child sets. Any failure ends the read and is rethrown with its message; the finally
	 * block closes the job cursor.
	 */
	public Vector getJobs(String selectStatement) throws Exception {
		Vector vRet = new Vector();
		try {
			ICursor cursor = db.getCursor(selectStatement);
			try {
			while (cursor.next()) {
				Job webJob = new Job(cursor);
				// Only logs; a created job is loaded like any other.
				if (webJob.isCreated())
					SysLog.print("----------- GOT CREATED JOB IN DB!");
				// --------------------------------------------------
				JobLineDBParam jobLineParams = new JobLineDBParam();
				jobLineParams.setJobID(webJob.getJobID());
				webJob.JobLineItems = getEnitiesDB(jobLineParams.getSelectSQL(), JobLine.class, null);
				// --------------------------------------------------
				for (int i = 0; i < webJob.JobLineItems.size(); i++) {
					JobLine webJobLine = webJob.JobLineItems.elementAt(i);
					ThirdPartyBillerDBParam lineTPBParams = new ThirdPartyBillerDBParam();
					lineTPBParams.setLineID(webJobLine.getLineID());
					// -----------------------------------
					try {
						webJobLine.ThirdPartyBillers = getEnitiesDB(lineTPBParams.getSelectSQL(), ThirdPartyBiller.class, null);
					} catch (Exception e) {
						throw new Exception(e.getMessage());
					}
					// -----------------------------------
					try {
						// A job line's custom fields are type 8, keyed by line id and job id, the
						// same key saveJobs clears before rewriting them.
						webJobLine.CustomFields = getEnitiesDB(CustomField.getSelectByTypeAndParentIdAndJobIdSQL(8, webJobLine.getLineID(), webJob.getJobID()), CustomField.class, null);
					} catch (Exception e) {
						throw new Exception(e.getMessage());
					}
				}
				// --------------------------------------------------
				ThirdPartyBillerDBParam jobTPBParams = new ThirdPartyBillerDBParam();
				jobTPBParams.setJobID(webJob.getJobID());
				try {
					webJob.ThirdPartyBillers = getEnitiesDB(jobTPBParams.getSelectSQL(), ThirdPartyBiller.class, null);
				} catch (Exception e) {
					throw new Exception(e.getMessage());
				}
				// --------------------------------------------------
				// --------------------------------------------------
				KitInstanceDBParam kitInstanceParams = new KitInstanceDBParam();
				kitInstanceParams.setJobID(webJob.getJobID());
				try {
					webJob.KitInstances = getEnitiesDB(kitInstanceParams.getSelectSQL(), KitInstance.class, null);
				} catch (Exception e) {
					throw new Exception(e.getMessage());
				}
				// --------------------------------------------------
				try {
					// Job-level custom fields are read by job id only. saveJobs replaces them only
					// when the stored job's extra fields are not dirty.
					webJob.CustomFields = getEnitiesDB(CustomField.getSelectByJobIdSQL(webJob.getJobID()), CustomField.class, null);
				} catch (Exception e) {
					throw new Exception(e.getMessage());
				}
				// --------------------------------------------------
				JobAttachmentDBParam attachmentParams = new JobAttachmentDBParam();
				attachmentParams.setJobId(webJob.getJobID());
				try {
					webJob.JobAttachments = getEnitiesDB(attachmentParams.getSelectSQL(), JobAttachment.class, null);
				} catch (Exception e) {
					throw new Exception(e.getMessage());
				}
				// --------------------------------------------------
				JobEquipmentDBParam equipmentParams = new JobEquipmentDBParam();
				equipmentParams.setJobId(webJob.getJobID());
				try {
					webJob.JobEquipments = getEnitiesDB(equipmentParams.getSelectSQL(), JobEquipment.class, null);
				} catch (Exception e) {
					throw new Exception(e.getMessage());
				}
				// --------------------------------------------------
				webJob.Photos = getEnitiesDB(Photo.getSelectJobPhotos(webJob.getJobID()), Photo.class, null);
				vRet.addElement(webJob);
			}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		return vRet;
	}

	/**
	 * Returns the integer in the first column of the first row, or 0 when there is no row or the
	 * query fails. saveTimeCards uses it to log row counts through COUNT queries.
	 */
	public int getTableRecordCount(String sql) {
		int iRet = 0;
		try {
			ICursor c = db.getCursor(sql);
			if (c.first()) {
				iRet = c.getInteger(0);
				c.close();
				return iRet;
			}
			c.close();
		} catch (Exception e) {
			SysLog.print("getTableRecordCount - DatabaseException : " + e.getMessage());
		}
		return iRet;
	}

	public boolean isDBActive() {
		return db.isDBActive();
	}

	/**
	 * Inserts one task-to-customer link in its own transaction. Failures are printed, not
	 * rethrown.
	 */
	public void linkCustomerToTask(TaskToCustomerLink taskToCustomerLink) {
		try {
			db.beginTransaction();
			IStatement taskToCustomerInsertStatement = db.createStatement(TaskToCustomerLink.getPrepareInsertSQL());
			taskToCustomerInsertStatement.prepare();
			taskToCustomerLink.bindInsertStatement(taskToCustomerInsertStatement);
			taskToCustomerInsertStatement.execute();
			taskToCustomerInsertStatement.reset();
			db.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts one task-to-job link in the same way as linkCustomerToTask.
	 */
	public void linkJobToTask(TaskToJobLink taskToJobLink) {
		try {
			db.beginTransaction();
			IStatement taskToJobInsertStatement = db.createStatement(TaskToJobLink.getPrepareInsertSQL());
			taskToJobInsertStatement.prepare();
			taskToJobLink.bindInsertStatement(taskToJobInsertStatement);
			taskToJobInsertStatement.execute();
			taskToJobInsertStatement.reset();
			db.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean openDB() {
		return db.openDB();
	}

	/**
	 * Save the customer notes to the database table
	 *
	 * @param customerNotesAll the customer notes to save, as a list or as a single item
	 * @param markForDeletion  - whether to mark all customer notes for deletion (if true) or just update single items.
	 *                         <p>
	 *                         The function does both update and insert. The records dirty flag is checked.
	 */
	public void saveCustomerNotesItems(Vector customerNotesAll, final GlobalController GC, boolean markForDeletion) throws Exception {
		try {
			// With markForDeletion, the table rows and cached items are marked before the loop and
			// the marked rows deleted after it, all in the same transaction. A full refresh
			// therefore either applies entirely or is rolled back.
			db.beginTransaction();
			if (markForDeletion) {
				db.execSQL(CeoCustomerNotes.getMarkForDeletionSQL());
				GC.markCashCustomerNotesForDeletion();
			}
			// -------------------------------------------------
			// Prepared Statements
			// -------------------------------------------------
			IStatement customerNotesInsertStatement = db.createStatement(CeoCustomerNotes.getPrepareInsertSQL());
			customerNotesInsertStatement.prepare();
			//
			IStatement customerNotesUpdateStatement = db.createStatement(CeoCustomerNotes.getPrepareUpdateSQL());
			customerNotesUpdateStatement.prepare();
			//
			IStatement customerNotesUpdateNoneStatement = db.createStatement(CeoCustomerNotes.getPrepareUpdateNoneSQL());
			customerNotesUpdateNoneStatement.prepare();
			// -------------------------------------------------
			for (int i = 0; i < customerNotesAll.size(); i++) {
				CeoCustomerNotes webVer = (CeoCustomerNotes) customerNotesAll.elementAt(i);
				// The cached notes for the customer id decide between insert and update, not the
				// table. A new item is added to the cache as well as inserted.
				CeoCustomerNotes customerNotes = GC.findCustomerNotes(webVer.getCustomerID());
				if (customerNotes == null) {
					GC.getCustomerNotesCash().addElement(webVer);
					webVer.bindInsertStatement(customerNotesInsertStatement);
					customerNotesInsertStatement.execute();
					customerNotesInsertStatement.reset();
				} else { // Record exist
					// Check whether this record is dirty or not.
					if (customerNotes.getDirty() > 0) {
						// A locally edited record keeps its local changes: only the fields covered
						// by updateNone and the update-none statement take the incoming values.
						SysLog.print("Job Related Items: Update NONE CustomerNotes item " + webVer.getCustomerID() + " Dirty=" + webVer.getDirty());
						customerNotes.updateNone(webVer);
						// -----------------------------------
						// On edit we update only some fields
						CeoCustomerNotes.bindUpdateNoneStatement(customerNotesUpdateNoneStatement, webVer);
						customerNotesUpdateNoneStatement.execute();
						customerNotesUpdateNoneStatement.reset();
						// -----------------------------------
					} else { // Not dirty or just deleted.
						// Update the record.
						customerNotes.update(webVer);
						CeoCustomerNotes.bindUpdateStatement(customerNotesUpdateStatement, webVer);
						customerNotesUpdateStatement.execute();
						customerNotesUpdateStatement.reset();
					} // dirty check
				} // object found
			} // main loop
			// * -------------------------------------------------
			// * Close prepared statements
			// * -------------------------------------------------

			customerNotesInsertStatement.close();
			customerNotesUpdateStatement.close();
			customerNotesUpdateNoneStatement.close();
			// * -------------------------------------------------

			if (markForDeletion) {
				db.execSQL(CeoCustomerNotes.getMarkedForDeletionDeleteSQL());
				GC.deleteCashCustomerNotesMarkedForDeletion();
			}
			db.commitTransaction();
			// -------------------------------------------------
			// * * * RE * CASH  * * *
			// Note: we have database updates when updated from main
			// Flow and we re-adjust the cached objects for the current
			// Synchronization flow
			// * * * RE * CASH  * * *
			if (markForDeletion) {
				// After a full refresh, the cache is rebuilt once the transaction has committed.
				GC.recashCustomerNotes();
			}
			// -------------------------------------------------
		} catch (Exception e) {
			// Failures are rolled back and logged, not rethrown.
			db.rollbackTransaction();
			SysLog.print("saveCustomerNotesItems - DatabaseException : " + e.getMessage());
		}
	}

	public void saveCustomerSB360CFItems(Vector customerNotesAll) throws Exception {
		// The statement is prepared before the transaction opens and closed in the finally block,
		// so it is released even when saving fails. Each field is bound with
		// bindInsert360Statement against the SB360 update SQL.
		IStatement customerCFUpdateStatement = db.createStatement(CustomField.getPrepareSB360UpdateSQL());
		customerCFUpdateStatement.prepare();
		try {
			db.beginTransaction();
			for (int i = 0; i < customerNotesAll.size(); i++) {
				CustomField webVer = (CustomField) customerNotesAll.elementAt(i);
				webVer.bindInsert360Statement(customerCFUpdateStatement);
				customerCFUpdateStatement.execute();
				customerCFUpdateStatement.reset();
			}
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("saveCustomerCFItems - DatabaseException : " + e.getMessage());
		} finally {
			customerCFUpdateStatement.close();
		}
	}

	public void saveEntitiesToDB(Vector entities, Class entityType) throws Exception {
		// Saves in its own transaction and swallows failures; see the three-argument form.
		saveEntitiesToDB(entities, entityType, true);
	}

	/**
	 * Saves entities coming from web services that implement the undo interface.
	 * New entities are inserted, existing ones updated and those with change type "D" deleted.
	 *
	 * @param entitiesudWEB the entities to save
	 * @param entityUD      the entity class
	 * @return the highest and the second highest change time of the saved entities
	 * @throws Exception
	 */
	public UDEntityMSResult saveEntitiesUDToDB(Vector entitiesudWEB, Class entityUD) throws Exception {
		// Both times start at 1; they are raised only by entities whose change time is later.
		UDEntityMSResult res = new UDEntityMSResult();

		// Highest and second highest change time among the saved entities
		long maxMS = 1;
		long secondMaxMS = 1;
		try {
			// This instance, built with false, only supplies the SQL texts for the entity class,
			// which must have a public constructor taking a boolean.
			IEntityUD entDBs = (IEntityUD) entityUD.getConstructor(boolean.class).newInstance(false);
			String objName = StringUtilis.getClassName(entityUD);
			Vector entitiesudDB = new Vector();
			if (OtherUtils.vempty(entitiesudWEB)) {
				// Empty or null input returns 1 for both times without opening a transaction.
				res.maxMS = maxMS;
				res.secondMaxMS = secondMaxMS;
				return res;
			}
			// One query finds which incoming ids already exist; findEntityUDInDb then decides
			// insert or update for each entity.
			entitiesudDB = getIdsList(entDBs.GetSelectIdsSQL(getEntitiesUDIdList(entitiesudWEB)));
			db.beginTransaction();
			IStatement udInsertStmt = db.createStatement(entDBs.GetPrepareInsertSQL());
			udInsertStmt.prepare();
			IStatement udUpdateStmt = db.createStatement(entDBs.GetPrepareUpdateSQL());
			udUpdateStmt.prepare();

			// For equipment items all related entities (custom fields, history, service schedules)
			// are removed before saving.
			boolean deleteEntities = false;
			// For equipment items, the stored custom fields, history and service schedule rows of
			// every incoming id are deleted first. Then every incoming item with change type D is
			// deleted in one statement, with ids joined as '(3,8,9)'. deleteEntities then skips
			// the per-entity delete further down.
			if (EquipmentItem.class.equals(entityUD) && entitiesudWEB.size() > 0) {
				//Cleaning local database
				StringBuilder ids = new StringBuilder("(");
				ids.append(((IEntityUD)entitiesudWEB.get(0)).GetId());
				for (int i = 1; i < entitiesudWEB.size(); i++) {
					ids.append(",").append(((IEntityUD) entitiesudWEB.get(i)).GetId());
				}
				ids.append(")");
				executePlainSQL(CustomField.getDeleteByQuipmentItemIdSQL(ids));
				executePlainSQL(EquipmentHistory.getDeleteByEquipmentItemIdSQL(ids));
				executePlainSQL(ServiceSchedule.getDeleteByEquipmentItemIdSQL(ids));
				executePlainSQL(ServiceScheduleItem.getDeleteByEquipmentItemIdSQL(ids));
				executePlainSQL(ServiceScheduleKitInstance.getDeleteByEquipmentItemIdSQL(ids));
				deleteEntities = true;
				List<IEntityUD> deletedEntities = new LinkedList<>();
				for (IEntityUD item : (Vector<IEntityUD>) entitiesudWEB) {
					if (item.getLastChangeType().equals("D")) {
						deletedEntities.add(item);
					}
				}
				if (deletedEntities.size() > 0) {
					ids = new StringBuilder("(");
					ids.append(deletedEntities.get(0).GetId());
					for (int i = 1; i < deletedEntities.size(); i++) {
						ids.append(",").append(deletedEntities.get(i).GetId());
					}
					ids.append(")");
					executePlainSQL(EquipmentItem.getDeleteSql(ids));
				}
			}
			//End delete code.
			for (int i = 0; i < entitiesudWEB.size(); i++) {
				// secondMaxMS takes the old maximum only when a new maximum appears. Change times
				// 5, 3, 8 give a max of 8 and a second of 5.
				IEntityUD entUDWeb = (IEntityUD) entitiesudWEB.elementAt(i);
				//
				//
				if (entUDWeb.getLastChangeMs() > maxMS) {
					//we assign a max modified to return from sync
					secondMaxMS = maxMS;
					maxMS = entUDWeb.getLastChangeMs();
				}
				//
				//
				if (entUDWeb instanceof Product) {
					// Before a product is saved, its question associations of parent type 3 and
					// its type 7 custom fields (job 0) are cleared; they are written again after
					// the row is saved. Services get the same custom field clearing.
					executePlainSQL(QuestionAssociation.getDeleteByParent(entUDWeb.GetId(), 3));
				}
				//
				if (entUDWeb instanceof Product) {
					executePlainSQL(CustomField.getClearByTypeAndParentIdAndJobIdSQL(7, entUDWeb.GetId(), 0));
				}
				//
				if (entUDWeb instanceof Service) {
					executePlainSQL(CustomField.getClearByTypeAndParentIdAndJobIdSQL(7, entUDWeb.GetId(), 0));
				}
				//

				boolean findIt = findEntityUDInDb(entUDWeb.GetId(), entitiesudDB);
				//
				// Saving Code
				if (entUDWeb.getLastChangeType().equals("D")) {
					// A deleted entity is removed and skipped. It is neither inserted nor updated,
					// and its child collections are not saved.
					if (!deleteEntities) {
						executePlainSQL(entUDWeb.GetDeleteSQL());
					}
					continue;
				}
				if (!findIt) {
					// The new id is added to the known list, so a second copy of the same id later
					// in the batch is updated instead of inserted again.
					entitiesudDB.add(new EntityId(entUDWeb.GetId()));
					entUDWeb.bindInsertStatement(udInsertStmt);
					udInsertStmt.execute();
					udInsertStmt.reset();
				} else {
					entUDWeb.BindUpdateStatement(udUpdateStmt, entUDWeb);
					udUpdateStmt.execute();
					udUpdateStmt.reset();
				}
				// Additional Saving Code
				if (entUDWeb instanceof Product) {
					// Child rows go through saveEntitiesToDB without a transaction of its own. A
					// failure there throws into this method's catch and rolls back the whole
					// batch.
					saveEntitiesToDB(((Product) entUDWeb).QuestionAssociations, QuestionAssociation.class, false);
				}
				if (entUDWeb instanceof EquipmentItem) {
					saveEntitiesToDB(((EquipmentItem) entUDWeb).customFields, CustomField.class, false);
					saveEntitiesToDB(((EquipmentItem) entUDWeb).history, EquipmentHistory.class, false);
					// The schedule is wrapped in a vector so that saveEntitiesToDB also writes its
					// items and kit instances.
					ServiceSchedule ss = ((EquipmentItem) entUDWeb).ServiceSchedule;
					if (null != ss) {
						Vector vss = new Vector();
						vss.add(ss);
						saveEntitiesToDB(vss, ServiceSchedule.class, false);
					}
				}
				//
				if (entUDWeb instanceof Product) {
					saveEntitiesToDB(((Product) entUDWeb).CustomFields, CustomField.class, false);
				}
				if (entUDWeb instanceof Service) {
					saveEntitiesToDB(((Service) entUDWeb).CustomFields, CustomField.class, false);
				}
				//
			}// for loop
			udInsertStmt.close();
			udUpdateStmt.close();
			db.commitTransaction();
		} catch (Exception ex) {
			// A failure is rethrown after the rollback, so the caller does not advance its sync.
			db.rollbackTransaction();
			SysLog.print("EntityUD=> saveEntitiesUDToDB - DatabaseException : " + ex.getMessage());
			throw ex;
		}

		res.maxMS = maxMS;
		res.secondMaxMS = secondMaxMS;
		return res;
	}

	/**
	 * Inserts or updates one equipment item and replaces its service schedule row, all in one
	 * transaction. Failures are rolled back and logged, not rethrown.
	 */
	public void saveEquipmentItem(EquipmentItem eq, final GlobalController GC) throws Exception {
		try {
			db.beginTransaction();
			IStatement EquipmentItemsInsertStatement = db.createStatement(EquipmentItem.getPrepareInsertSQL());
			EquipmentItemsInsertStatement.prepare();
			IStatement EquipmentItemsUpdateStatement = db.createStatement(new EquipmentItem(true).GetPrepareUpdateSQL());
			EquipmentItemsUpdateStatement.prepare();
			IStatement EquipmentItemsUpdateNoneStatement = db.createStatement(EquipmentItem.getPrepareUpdateNoneSQL());
			EquipmentItemsUpdateNoneStatement.prepare();

			// Existence is checked against the table, not the cache. Only a new item is added to
			// EquipmentItemsCurrentCache; an existing one is updated on the copy just loaded.
			EquipmentItem dbEquipment = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(eq.getOSEquipID()), EquipmentItem.class);
			if (dbEquipment == null) {
				GC.EquipmentItemsCurrentCache.addElement(eq);
				//
				eq.bindInsertStatement(EquipmentItemsInsertStatement);
				EquipmentItemsInsertStatement.execute();
				EquipmentItemsInsertStatement.reset();
			} else {
				dbEquipment.update(eq);

				EquipmentItem v2update = new EquipmentItem(true);
				v2update.BindUpdateStatement(EquipmentItemsUpdateStatement, eq);
				//
				EquipmentItemsUpdateStatement.execute();
				EquipmentItemsUpdateStatement.reset();
			}

			EquipmentItemsInsertStatement.close();
			EquipmentItemsUpdateStatement.close();
			EquipmentItemsUpdateNoneStatement.close();

			// Replace the service schedule of the item
			db.execSQL(ServiceSchedule.getDeleteByEquipmentItemIdSQL(new StringBuilder("(" + eq.getOSEquipID() + ")")));
			if (eq.ServiceSchedule != null) {
				IStatement insertStmt = db.createStatement(ServiceSchedule.GetStaticPrepareInsertSQL());
				insertStmt.prepare();
				eq.ServiceSchedule.bindInsertStatement(insertStmt);
				insertStmt.execute();
			}

			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("saveEquipmentItem - DatabaseException : " + e.getMessage());
		}

	}

	/**
	 * Inserts or updates one form detail row and the cached form it belongs to, keyed by header id
	 * and field id. The header must be among GlobalController's forms: a null parent throws and is
	 * rolled back. Every failure is swallowed after the rollback.
	 */
	public void saveFormDataD(FormsDataD sc, GlobalController GC) throws Exception {
		try {
			db.beginTransaction();
			IStatement FormsDataDInsertStatement = db.createStatement(FormsDataD.getPrepareInsertSQL());
			FormsDataDInsertStatement.prepare();
			IStatement FormsDataDUpdateStatement = db.createStatement(FormsDataD.getPrepareUpdateSQL());
			FormsDataDUpdateStatement.prepare();


			FormsDataH parent = GC.findForm(sc.getHID());
			FormsDataD dbsc = parent.findField(sc.getFieldId());

			if (dbsc == null) {
				parent.fields.addElement(sc);
				//
				sc.bindInsertStatement(FormsDataDInsertStatement);
				FormsDataDInsertStatement.execute();
				FormsDataDInsertStatement.reset();
			} else {
				dbsc.update(sc);

				FormsDataD.bindUpdateStatement(FormsDataDUpdateStatement, sc);
				//
				FormsDataDUpdateStatement.execute();
				FormsDataDUpdateStatement.reset();
			}

			FormsDataDInsertStatement.close();
			FormsDataDUpdateStatement.close();

			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
		}

	}

	/**
	 * update picks the statement: false inserts the header, true updates it. Nothing here checks
	 * the table, so the caller must know which case applies. Failures are rolled back and
	 * swallowed.
	 */
	public void saveFormDataH(FormsDataH sc, boolean update) throws Exception {
		try {
			db.beginTransaction();
			IStatement FormsDataHInsertStatement = db.createStatement(FormsDataH.getPrepareInsertSQL());
			FormsDataHInsertStatement.prepare();
			IStatement FormsDataHUpdateStatement = db.createStatement(FormsDataH.getPrepareUpdateSQL());
			FormsDataHUpdateStatement.prepare();
			//
			//
			if (!update) {
				// No entity found, we create it
				//
				sc.bindInsertStatement(FormsDataHInsertStatement);
				FormsDataHInsertStatement.execute();
				FormsDataHInsertStatement.reset();
			} else {
				FormsDataH.bindUpdateStatement(FormsDataHUpdateStatement, sc);
				FormsDataHUpdateStatement.execute();
				FormsDataHUpdateStatement.reset();
			}
			FormsDataHInsertStatement.close();
			FormsDataHUpdateStatement.close();
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
		}
	}

	/**
	 * Incremental save, with no full-upload marking, no deletion list and no delta time.
	 */
	public void saveJobs(Vector jobs, final GlobalController GC) throws Exception {
		saveJobs(jobs, GC, false);
	}

	/**
	 * Save the location notes to the database table
	 *
	 * @param locationNotesAll the location notes to save, as a list or as a single item
	 * @param markForDeletion  - whether to mark all location notes for deletion (if true) or just update single items.
	 *                         <p>
	 *                         The function does both update and insert. The records dirty flag is checked.
	 */
	public void saveLocationNotesItems(Vector locationNotesAll, final GlobalController GC, boolean markForDeletion) throws Exception {
		try {
			// Same flow as saveCustomerNotesItems, using the location notes table and cache keyed
			// by location id.
			db.beginTransaction();
			if (markForDeletion) {
				db.execSQL(CeoLocationNotes.getMarkForDeletionSQL());
				GC.markCashLocationNotesForDeletion();
			}
			// -------------------------------------------------
			// Prepared Statements
			// -------------------------------------------------
			IStatement locationNotesInsertStatement = db.createStatement(CeoLocationNotes.getPrepareInsertSQL());
			locationNotesInsertStatement.prepare();
			//
			IStatement locationNotesUpdateStatement = db.createStatement(CeoLocationNotes.getPrepareUpdateSQL());
			locationNotesUpdateStatement.prepare();
			//
			IStatement locationNotesUpdateNoneStatement = db.createStatement(CeoLocationNotes.getPrepareUpdateNoneSQL());
			locationNotesUpdateNoneStatement.prepare();
			// -------------------------------------------------
			for (int i = 0; i < locationNotesAll.size(); i++) {
				CeoLocationNotes webVer = (CeoLocationNotes) locationNotesAll.elementAt(i);
				// The cached notes for the location id decide between insert and update. A dirty
				// cached record takes only the update-none fields.
				CeoLocationNotes locationNotes = GC.findLocationNotes(webVer.getLocationID());
				if (locationNotes == null) {
					GC.getLocationNotesCash().addElement(webVer);
					webVer.bindInsertStatement(locationNotesInsertStatement);
					locationNotesInsertStatement.execute();
					locationNotesInsertStatement.reset();
				} else { // Record exist
					// Check whether this record is dirty or not.
					if (locationNotes.getDirty() > 0) {
						SysLog.print("Job Related Items: Update NONE LocationNotes item " + webVer.getLocationID() + " Dirty=" + webVer.getDirty());
						locationNotes.updateNone(webVer);
						// -----------------------------------
						// On edit we update only some fields
						CeoLocationNotes.bindUpdateNoneStatement(locationNotesUpdateNoneStatement, webVer);
						locationNotesUpdateNoneStatement.execute();
						locationNotesUpdateNoneStatement.reset();
						// -----------------------------------
					} else { // Not dirty or just deleted.
						// Update the record.
						locationNotes.update(webVer);
						CeoLocationNotes.bindUpdateStatement(locationNotesUpdateStatement, webVer);
						locationNotesUpdateStatement.execute();
						locationNotesUpdateStatement.reset();
					} // dirty check
				} // object found
			} // main loop
			// * -------------------------------------------------
			// * Close prepared statements
			// * -------------------------------------------------

			locationNotesInsertStatement.close();
			locationNotesUpdateStatement.close();
			locationNotesUpdateNoneStatement.close();
			// * -------------------------------------------------

			if (markForDeletion) {
				db.execSQL(CeoLocationNotes.getMarkedForDeletionDeleteSQL());
				GC.deleteCashLocationNotesMarkedForDeletion();
			}
			db.commitTransaction();
			// -------------------------------------------------
			// * * * RE * CASH  * * *
			// Note: we have database updates when updated from main
			// Flow and we re-adjust the cached objects for the current
			// Synchronization flow
			// * * * RE * CASH  * * *
			if (markForDeletion) {
				GC.recashLocationNotes();
			}
			// -------------------------------------------------
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("saveLocationNotesItems - DatabaseException : " + e.getMessage());
		}
	}

	/**
	 * Upserts one task: an update by id that changes no row is followed by an insert. Its assignee
	 * rows and its job and customer links are then rewritten in the same transaction. A failure
	 * rolls back and only prints the trace.
	 */
	public void saveTask(Task task) throws Exception {
		try {
			db.beginTransaction();

			ContentValues values = task.getUpdateValues();
			// The id is concatenated into the where clause, giving the col_id column name, '='
			// and, say, 17, with no bound arguments.
			int rowsCount = db.updateSQL(Task.DB_TABLE_NAME, values, Task.col_id.name + "=" + task.getId(), null);
			if (rowsCount == 0) {
				IStatement taskInsertStatement = db.createStatement(Task.getPrepareInsertSQL());
				taskInsertStatement.prepare();
				task.bindInsertStatement(taskInsertStatement);
				taskInsertStatement.executeInsert();
				taskInsertStatement.close();
			}

			List<TaskAssignee> assignees = task.getAssignees();
			ArrayList<TaskTaskAssignee> assigneeList = new ArrayList<>();
			for (TaskAssignee assignee : assignees) {
				TaskTaskAssignee taskTaskAssignee = new TaskTaskAssignee(true);
				taskTaskAssignee.setTaskId(task.getId());
				taskTaskAssignee.setTaskAssigneeId(assignee.getId());
				taskTaskAssignee.setTaskAssigneeType(assignee.getType());
				// Each assignee row records whether task.isOwner holds for that assignee.
				boolean isOwner = task.isOwner(assignee);
				taskTaskAssignee.setOwner(isOwner);
				assigneeList.add(taskTaskAssignee);
			}
			// The stored assignees and links of the task are cleared first, so a task with none
			// keeps none.
			db.execSQL(TaskTaskAssignee.getClearSQLByTaskId(task.getId()));
			db.execSQL(TaskToJobLink.getClearSQLByTaskId(task.getId()));
			db.execSQL(TaskToCustomerLink.getClearSQLByTaskId(task.getId()));
			// The helpers run with deleteFullTable false, so each clears again by the first item's
			// task id and opens a nested transaction of its own.
			saveTaskTaskAssignee(assigneeList, false);
			saveTaskToJobLinks(task.getJobLinks(), false);
			saveTaskToCustomerLinks(task.getCustomerLinks(), false);
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			e.printStackTrace();
		}
	}

	/**
	 * With deleteFullTable, every row is removed. Otherwise only the rows of the first item's task
	 * id are cleared, so items of other tasks in the list are added without their old rows being
	 * cleared. An empty list with false deletes nothing. Failures are rolled back and logged.
	 */
	public void saveTaskTaskAssignee(List<TaskTaskAssignee> taskTaskAssignees, boolean deleteFullTable) throws Exception {
		try {
			db.beginTransaction();
			IStatement taskAssigneeInsertStatement = db.createStatement(TaskTaskAssignee.getPrepareInsertSQL());
			taskAssigneeInsertStatement.prepare();
			if (deleteFullTable) {
				db.execSQL(TaskTaskAssignee.getClearSQL());
			} else if (taskTaskAssignees.size() > 0) {
				db.execSQL(TaskTaskAssignee.getClearSQLByTaskId(taskTaskAssignees.get(0).getTaskId()));
			}
			for (TaskTaskAssignee taskTaskAssignee : taskTaskAssignees) {
				taskTaskAssignee.bindInsertStatement(taskAssigneeInsertStatement);
				taskAssigneeInsertStatement.execute();
				taskAssigneeInsertStatement.reset();
			}
			taskAssigneeInsertStatement.close();
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("saveTasks - DatabaseException : " + e.getMessage());
		}
	}

	/**
	 * Same clearing rules as saveTaskTaskAssignee, applied to task-to-customer links.
	 */
	public void saveTaskToCustomerLinks(List<TaskToCustomerLink> repeatableCustomerLinks, boolean deleteFullTable) throws Exception {
		try {
			db.beginTransaction();
			IStatement taskToCustomerInsertStatement = db.createStatement(TaskToCustomerLink.getPrepareInsertSQL());
			taskToCustomerInsertStatement.prepare();
			if (deleteFullTable) {
				db.execSQL(TaskToCustomerLink.getClearSQL());
			} else if (repeatableCustomerLinks.size() > 0) {
				db.execSQL(TaskToCustomerLink.getClearSQLByTaskId(repeatableCustomerLinks.get(0).getTaskId()));
			}
			for (TaskToCustomerLink taskToCustomerLink : repeatableCustomerLinks) {
				taskToCustomerLink.bindInsertStatement(taskToCustomerInsertStatement);
				taskToCustomerInsertStatement.execute();
				taskToCustomerInsertStatement.reset();
			}
			taskToCustomerInsertStatement.close();
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("saveTasks - DatabaseException : " + e.getMessage());
		}
	}

	/**
	 * Same clearing rules as saveTaskTaskAssignee, applied to task-to-job links.
	 */
	public void saveTaskToJobLinks(List<TaskToJobLink> repeatableJobLinks, boolean deleteFullTable) throws Exception {
		try {
			db.beginTransaction();
			IStatement taskToJobInsertStatement = db.createStatement(TaskToJobLink.getPrepareInsertSQL());
			taskToJobInsertStatement.prepare();
			if (deleteFullTable) {
				db.execSQL(TaskToJobLink.getClearSQL());
			} else if (repeatableJobLinks.size() > 0) {
				db.execSQL(TaskToJobLink.getClearSQLByTaskId(repeatableJobLinks.get(0).getTaskId()));
			}
			for (TaskToJobLink taskToJobLink : repeatableJobLinks) {
				taskToJobLink.bindInsertStatement(taskToJobInsertStatement);
				taskToJobInsertStatement.execute();
				taskToJobInsertStatement.reset();
			}
			taskToJobInsertStatement.close();
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("saveTasks - DatabaseException : " + e.getMessage());
		}
	}

	/**
	 * Save the tasks to the database table
	 *
	 * @param taskAll         the tasks to save, as a list or as a single item
	 * @param deleteFullTable - whether to remove all tasks that are not in taskAll (if deleteFullTable) or just
	 *                        save the given items.
	 *                        <p>
	 *                        The function does both update and insert.
	 */
	public void saveTasks(Vector taskAll, final GlobalController GC, boolean deleteFullTable) throws Exception {
		// Each task is upserted by id: update first, insert when no row changed. existingTaskIds
		// collects every incoming id so that, with deleteFullTable, getClearSQL can remove the
		// other tasks in the same transaction.
		try {
			db.beginTransaction();
			// -------------------------------------------------
			// Prepared Statements
			// -------------------------------------------------
			IStatement taskInsertStatement = db.createStatement(Task.getPrepareInsertSQL());
			taskInsertStatement.prepare();
			//
			long[] existingTaskIds = new long[taskAll.size()];
			// -------------------------------------------------
			for (int i = 0; i < taskAll.size(); i++) {
				Task webVer = (Task) taskAll.elementAt(i);
				existingTaskIds[i] = webVer.getId();
				ContentValues values = webVer.getUpdateValues();
				int rowsCount = db.updateSQL(Task.DB_TABLE_NAME, values, Task.col_id.name + "=" + webVer.getId(), null);
				if (rowsCount == 0) {
					webVer.bindInsertStatement(taskInsertStatement);
					taskInsertStatement.executeInsert();
					taskInsertStatement.reset();
				}
			} // main loop
			// -------------------------------------------------
			// * Remove prepared statements
			taskInsertStatement.close();
			if (deleteFullTable) {
				db.execSQL(Task.getClearSQL(existingTaskIds));
			}
			db.commitTransaction();
			// -------------------------------------------------
			// * * * RE * CASH  * * *
			// Note: we have database updates when updated from main
			// Flow and we re-adjust the cached objects for the current
			// Synchronization flow
			// * * * RE * CASH  * * *
			GC.refreshTasks();
			// After the commit, the task cache is refreshed and the list fragment's reload is
			// posted through postMainRunnable rather than called here.
			GC.getAppController().postMainRunnable(new Runnable() {
				@Override
				public void run() {
					TaskListFragment.reloadData();
				}
			});
			// -------------------------------------------------
		} catch (Exception e) {
			// On failure the transaction rolls back and the error is logged; the cache refresh and
			// reload are skipped.
			db.rollbackTransaction();
			SysLog.print("saveTasks - DatabaseException : " + e.getMessage());
		}
	}

	/**
	 * Replaces the stored blocks of each day/employee pair found in timeCardAll. Pairs with
	 * pending uploads or dirty stored days are skipped, and pairs without server cards get gap
	 * blocks. timeCardAll is changed in place: blocks are removed and gap blocks appended. The
	 * save is one transaction whose failure is only logged. Day generation and the cleanup of old
	 * rows run afterwards in either case.
	 */
	public void saveTimeCards(Vector timeCardAll, final GlobalController GC, boolean markForDeletion) throws Exception {
		// dateEmplHelp tracks pairs already handled and is reused twice. dateEmplHelpForDirty
		// holds pairs with pending uploads, dateEmplHelpForGaps pairs that must not get gap
		// blocks, and vGapsToAdd the generated gap blocks.
		Vector dateEmplHelp = new Vector();
		Vector dateEmplHelpForDirty = new Vector();
		Vector dateEmplHelpForGaps = new Vector();
		Vector vGapsToAdd = new Vector();
		try {
			// Adjust period
			Calendar beginDate = Calendar.getInstance();
			Calendar endDate = Calendar.getInstance();
			GC.getDBHelper().adjustTCPeriod(beginDate, endDate);
			// Request data
			Vector cardsDaysDB = getEnitiesDB(TimeCardDay.getSelectSQL(beginDate, endDate), TimeCardDay.class, null);
			// Cancel all time cards / dates BECAUSE there are pending uploads in the queue...
			// Prevent getting into conflict!
			{
				// Each pending time card upload names a day in its extra date and an employee in
				// its extra int. That pair is kept out of this save, so the incoming copy does not
				// overwrite a change still waiting to be sent.
				Vector tcUploadsNotSubmited = getEnitiesDB(Upload.getTCOperationsSelectSQL(), Upload.class, null);
				for (int i = 0; i < tcUploadsNotSubmited.size(); i++) {
					Upload tcU = (Upload) tcUploadsNotSubmited.elementAt(i);
					Calendar critDate = tcU.getExtraDate();
					long critEmpl = tcU.getExtraInt();
					boolean have = isDayEmployeeInArray(critDate, critEmpl, dateEmplHelpForDirty);
					if (have == false) {
						addToDayEmployeeArray(critDate, critEmpl, dateEmplHelpForDirty);
						SysLog.print("TC ::SaveTimeCards:: A day " + DateUtils.formatISO8601Date(critDate) + " for employee " + critEmpl + " will not be updated because pending upload exists");
					}
				}
			}
			// Cancel uploads where needed... This prevent updating dirty selected days ...
			// New day marker set
			// -------------------------------------------------
			for (int i = 0; i < timeCardAll.size(); i++) {
				TimeCardBlock tc = (TimeCardBlock) timeCardAll.elementAt(i);
				Calendar dte = tc.getTimeBlockDate();
				long emplId = tc.getEmployeeId();
				// Every block is flagged first and removed afterwards, so each flag is decided
				// before the vector changes.
				tc.deleteMarker = isDayEmployeeInArray(dte, emplId, dateEmplHelpForDirty);
			}
			int removedDirtyUploadsCount = 0;
			// After each removal the scan restarts at 0, and the index only advances past
			// unflagged blocks, so every flagged block is removed. With A flagged, B, and C
			// flagged: A is removed, the scan restarts, B is kept and C is removed.
			for (int removeIdx = 0; removeIdx < timeCardAll.size(); /*manual*/ ) {
				TimeCardBlock tc = (TimeCardBlock) timeCardAll.elementAt(removeIdx);
				if (tc.deleteMarker == true) {
					timeCardAll.removeElement(tc);
					removedDirtyUploadsCount++;
					removeIdx = 0; // Start always from zero!
				} else {
					removeIdx++; // Go ahead
				}
			}
			// -------------------------------------------------
			// Days that have web cards get no auto blocks for their gaps
			for (int i = 0; i < timeCardAll.size(); i++) {
				TimeCardBlock tc = (TimeCardBlock) timeCardAll.elementAt(i);
				Calendar dte = tc.getTimeBlockDate();
				long emplId = tc.getEmployeeId();
				// Ids of 0 or below mark blocks made on the device, including generated gaps; only
				// positive ids count as server cards here.
				if (tc.getTimeBlockId() <= 0) { // if NOT LOCAL CARD! Caution! Only web cards!
					continue;
				}
				boolean have = isDayEmployeeInArray(dte, emplId, dateEmplHelpForGaps);
				if (have == false) {
					addToDayEmployeeArray(dte, emplId, dateEmplHelpForGaps);
					SysLog.print("TC ::SaveTimeCards:: A day " + DateUtils.formatISO8601Date(dte) + " for employee " + emplId + " gaps will not be filled with auto blocks");
				}
			}
			// Fill possible gaps
			for (int i = 0; i < timeCardAll.size(); i++) {
				TimeCardBlock tc = (TimeCardBlock) timeCardAll.elementAt(i);
				Calendar dte = tc.getTimeBlockDate();
				long emplId = tc.getEmployeeId();
				boolean have = isDayEmployeeInArray(dte, emplId, dateEmplHelp);
				boolean have4gaps = isDayEmployeeInArray(dte, emplId, dateEmplHelpForGaps);
				// fillGaps runs once for each pair not yet handled and without server cards. Gaps
				// are gathered in vGapsToAdd and appended only after this loop, so they neither
				// feed later fillGaps calls nor change the loop's bounds.
				if (have == false && have4gaps == false) {
					fillGaps(dte, emplId, timeCardAll, vGapsToAdd, GC);
					addToDayEmployeeArray(dte, emplId, dateEmplHelp);
				}
			}
			for (int i = 0; i < vGapsToAdd.size(); i++) {
				timeCardAll.addElement(vGapsToAdd.elementAt(i));
			}
			// -------------------------------------------------
			int cntDayIdsGenerated = DateUtils.getTimeAsInt();
			// -------------------------------------------------
			db.beginTransaction();
			IStatement timeCardsInsertStatement = db.createStatement(TimeCardBlock.getPrepareInsertSQL());
			timeCardsInsertStatement.prepare();
			IStatement timeCardsSQLDeleteStatement = db.createStatement(TimeCardBlock.getPreparedDeleteSQL());
			timeCardsSQLDeleteStatement.prepare();
			IStatement timeCardsDayInsertStatement = db.createStatement(TimeCardDay.getPrepareInsertSQL());
			timeCardsDayInsertStatement.prepare();
			// -------------------------------------------------
			int cntSkiped = 0;
			int cntSaved = 0;
			int cntDaysCreated = 0;
			int cntDaysWiped = 0;
			int cntNewIds = 0;
			// Cleared so that it now tracks the pairs whose stored blocks have been deleted in
			// this transaction.
			dateEmplHelp.clear();
			for (int i = 0; i < timeCardAll.size(); i++) {
				TimeCardBlock webVer = (TimeCardBlock) timeCardAll.elementAt(i);
				Calendar dte = webVer.getTimeBlockDate();
				long emplId = webVer.getEmployeeId();
				// This is the dirty check
				// This check will find if there is a day with a dirty flag
				// If this is the case all records are left intact (no deletion)!
				boolean dirtyDay = isTimeCardDayDirty(dte, emplId, cardsDaysDB);
				// A stored day with its dirty flag set keeps all its blocks; incoming blocks for
				// it are only counted as skipped.
				if (dirtyDay == false) {
					// * * * *
					// Ok... We own this day => Do insert time cards!
					// * * * *
					// Check date / employee entry for cancellation
					boolean checkDeletion = false;
					checkDeletion = isDayEmployeeInArray(dte, emplId, dateEmplHelp);
					// The first block of each pair deletes every stored block of that day and
					// employee. Later blocks of the same pair only insert, so the day ends up
					// holding the incoming blocks.
					if (checkDeletion == false) {
						TimeCardBlock.bindDeleteSQLStatement(timeCardsSQLDeleteStatement, dte, emplId);
						timeCardsSQLDeleteStatement.execute();
						timeCardsSQLDeleteStatement.reset();
						addToDayEmployeeArray(dte, emplId, dateEmplHelp);
						cntDaysWiped++;
					}
					// * * * *
					boolean checkDayEntityOnDB = false;
					checkDayEntityOnDB = isTimeCardDayOnDB(dte, emplId, cardsDaysDB);
					// A missing day row is created and added to cardsDaysDB so that the next block
					// of the same pair finds it.
					if (checkDayEntityOnDB == false) {
						TimeCardDay newDay = new TimeCardDay(true);
						newDay.setSubmited(0);
						newDay.setEmployeeId(emplId);
						newDay.setTimeCardDate(dte);
						newDay.bindInsertStatement(timeCardsDayInsertStatement);
						timeCardsDayInsertStatement.execute();
						timeCardsDayInsertStatement.reset();
						//
						cardsDaysDB.add(newDay);
						cntDaysCreated++;
					}
					// * * * *
					// SQL LITE ITEM CREATE
					if (webVer.getTimeBlockId() <= 0) {
						// Device blocks get ids counting down from the negated current time as an
						// int: with a base of 5000, the first becomes -5000 and the next -5001.
						// Generated gap blocks are renumbered here as well, replacing the ids
						// fillGaps gave them.
						long newID = (cntDayIdsGenerated + cntNewIds) * (-1);
						webVer.setTimeBlockId(newID);
						cntNewIds++;
					}
					//
					webVer.bindInsertStatement(timeCardsInsertStatement);
					timeCardsInsertStatement.execute();
					timeCardsInsertStatement.reset();
					cntSaved++;
				} else {
					cntSkiped++;
				}
			}
			SysLog.print("TC ::SaveTimeCards:: Blocks: " + timeCardAll.size() + "; inserted: " + cntSaved + "; skiped: " + cntSkiped + "; Removed because of dirty uploads: " + removedDirtyUploadsCount + ". Days created: " + cntDaysCreated + ". Day blocks deleted:" + cntDaysWiped);
			timeCardsInsertStatement.close();
			timeCardsSQLDeleteStatement.close();
			timeCardsDayInsertStatement.close();
			db.commitTransaction();
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("saveTimeCards - DatabaseException : " + e.getMessage());
			e.printStackTrace();
		}
		// Create days for the last period...
		generateMissingDays(GC, "After:saveTimeCards");
		try {
			// Clean old days
			String daysCleanUp = TimeCardDay.getClearOld();
			String blocksCleanUp = TimeCardBlock.getClearOld();
			String blocksTempCleanUp = TimeCardBlockTemp.getCleanSQL();
			// LOG CNT:
			String logMSG = "";
			{
				logMSG = "";
				// Turns each delete into a count for the log: 'DELETE FROM t WHERE x' becomes
				// 'SELECT COUNT(*) as qq  FROM t WHERE x'. String.replace changes every
				// occurrence, so DELETE must appear in the SQL only as its keyword.
				String daysClean = daysCleanUp.replace("DELETE", "SELECT COUNT(*) as qq ");
				logMSG = "saveTimeCards Old TimeCardDay: " + getTableRecordCount(daysClean);
				SysLog.print(logMSG);
			}
			{
				logMSG = "";
				String blocksClean = blocksCleanUp.replace("DELETE", "SELECT COUNT(*) as qq ");
				logMSG = "saveTimeCards Old TimeCardBlock: " + getTableRecordCount(blocksClean);
				SysLog.print(logMSG);
			}
			{
				logMSG = "";
				String blocksTempClean = blocksTempCleanUp.replace("DELETE", "SELECT COUNT(*) as qq ");
				logMSG = "saveTimeCards Old TimeCardBlockTemp: " + getTableRecordCount(blocksTempClean);
				SysLog.print(logMSG);
			}
			// DO UP
			executePlainSQL(daysCleanUp);
			executePlainSQL(blocksCleanUp);
			executePlainSQL(blocksTempCleanUp);
		} catch (Exception ex) {
			SysLog.print("saveTimeCards error in clean old: " + ex.getMessage());
		}
	}

	/**
	 * Failures are swallowed, so the caller gets no signal when the visibility was not stored.
	 */
	public void setChildFormVisible(long HID, String fieldId, boolean vis) {
		try {
			executePlainSQL(FormsDataH.getSetChildVisibleSQL(HID, fieldId, vis));
		} catch (Exception e) {
		}
	}

	/**
	 * Removes the field from the cached form first and then deletes its row. A form missing from
	 * the cache throws before the row is touched, and that failure is swallowed.
	 */
	public void deleteFormDataD(long HID, String id, GlobalController GC) {
		try {
			FormsDataH parent = GC.findForm(HID);
			parent.removeField(id);
			executePlainSQL(FormsDataD.getDeleteByFieldIdSQL(HID, id));
		} catch (Exception e) {
		}
	}

	/**
	 * Copies the entities into an ArrayList without checking their class; a cancelled read gives
	 * an empty list.
	 */
	public <T> List<T> getEnityList(Class<T> tClass, String selectStatement, AtomicBoolean cancellationToken) throws Exception {
		Vector vVector = getEnitiesDB(selectStatement, tClass, cancellationToken);
		ArrayList<T> list = new ArrayList<>();
		if (vVector.size() > 0) {
			list.addAll(vVector);
		}
		return list;
	}

	/**
	 * Inserts every entity with the insert SQL of a throwaway instance of entityType, then writes
	 * the child rows of some classes. These are custom field values, customer custom field values,
	 * equipment substatuses, order type question associations, task substatuses, and service
	 * schedule items and kit instances. Children are written only when the parent inserts
	 * succeeded, each through the transactional overload. Null or empty input does nothing.
	 */
	public void saveEntitiesToDB(Vector entities, Class entityType, boolean useTransaction) throws Exception {
		if (entities == null) {
			return;
		}
		if (entities.size() == 0) {
			return;
		}
		boolean hasCustomFields = false;
		try {
			if (useTransaction) {
				// Without useTransaction, the inserts join the caller's transaction and a failure
				// is rethrown so the caller can roll back. With it, a failure is rolled back here
				// and only logged.
				db.beginTransaction();
			}
			IEntity returnField = (IEntity) entityType.getConstructor(boolean.class).newInstance(false);
			IStatement entityFieldInsertStatement = db.createStatement(returnField.GetPrepareInsertSQL());
			entityFieldInsertStatement.prepare();
			for (int i = 0; i < entities.size(); i++) {
				IEntity entityMSField = (IEntity) entities.elementAt(i);
				entityMSField.bindInsertStatement(entityFieldInsertStatement);
				entityFieldInsertStatement.execute();
				entityFieldInsertStatement.reset();
			}
			entityFieldInsertStatement.close();
			if (useTransaction) {
				db.commitTransaction();
			}
			if (StringUtilis.isClass(QuestionAssociation.class, entityType)) {
				try {
					if (entities.size() > 0) {
						QuestionAssociation el1 = (QuestionAssociation) entities.elementAt(0);
						el1.getParentType();
					}
				} catch (Exception e) {
					e.getMessage();
				}

			}
		} catch (Exception e) {
			// Set only on failure; when true, the child rows below are not written.
			hasCustomFields = true;
			if (useTransaction) {
				db.rollbackTransaction();
			}
			SysLog.print("saveEntitiesToDB " + entityType.toString() + "- DatabaseException : " + e.getMessage());
			if (!useTransaction) {
				throw e;
			}
		}
		if (!hasCustomFields && StringUtilis.isClass(CustomField.class, entityType)) {
			for (int l = 0; l < entities.size(); l++) {
				CustomField fError = (CustomField) entities.elementAt(l);
				saveEntitiesToDB(fError.CustomFieldValues, CustomFieldValue.class);
			}
		}
		if (!hasCustomFields && StringUtilis.isClass(CustomerCustomField.class, entityType)) {
			for (int l = 0; l < entities.size(); l++) {
				CustomerCustomField fError = (CustomerCustomField) entities.elementAt(l);
				saveEntitiesToDB(fError.CustomFieldValues, CustomerCustomFieldValue.class);
			}
		}
		if (!hasCustomFields && StringUtilis.isClass(EquipmentStatus.class, entityType)) {
			for (int l = 0; l < entities.size(); l++) {
				EquipmentStatus fError = (EquipmentStatus) entities.elementAt(l);
				saveEntitiesToDB(fError.Substuses, EquipmentSubstatus.class);
			}
		}
		if (!hasCustomFields && StringUtilis.isClass(OrderType.class, entityType)) {
			for (int l = 0; l < entities.size(); l++) {
				OrderType fError = (OrderType) entities.elementAt(l);
				saveEntitiesToDB(fError.QuestionAssociations, QuestionAssociation.class);
			}
		}
		if (!hasCustomFields && StringUtilis.isClass(TaskStatus.class, entityType)) {
			for (int l = 0; l < entities.size(); l++) {
				TaskStatus fError = (TaskStatus) entities.elementAt(l);
				// Task status and service schedule children are held in lists, so they are copied
				// into vectors for the call.
				saveEntitiesToDB(new Vector(fError.getSubstatuses()), TaskSubstatus.class);
			}
		}
		if (!hasCustomFields && StringUtilis.isClass(ServiceSchedule.class, entityType)) {
			for (int l = 0; l < entities.size(); l++) {
				ServiceSchedule fError = (ServiceSchedule) entities.elementAt(l);
				saveEntitiesToDB(new Vector(fError.Items), ServiceScheduleItem.class);
				saveEntitiesToDB(new Vector(fError.KitInstances), ServiceScheduleKitInstance.class);
			}
		}
	}

	/** A job's field from the backend: its choices, stored under its id and job id in place of those stored before, which is
	 *  where the field read from the database takes them (getEnitiesDB). */
	private void saveJobCFValues(CustomField cf) throws Exception {
		// Parameter 1 is the field id as text and parameter 2 its parent id. The clear removes the
		// choices stored for that field and job. The field's current choices are then inserted
		// within the caller's transaction, where an insert failure is rethrown.
		Vector binders = new Vector();
		binders.addElement(Binder.fromString(1, cf.getID()));
		binders.addElement(Binder.fromLong(2, cf.getParentId()));
		executePreparedSQL(CustomFieldValue.getPreparedClearByFieldAndJobSQL(), binders);
		saveEntitiesToDB(cf.CustomFieldValues, CustomFieldValue.class, false);
	}

	/**
	 * Save the jobs to the database table
	 *
	 * @param jobsAll             the jobs to save, as a list or as a single item.
	 * @param isSupervisorJobsAll - whether to also update the my-job and supervisor data of existing jobs.
	 *                            <p>
	 *                            The function does both update and insert. The records dirty flag is checked.
	 *                            This code is made with bindings.
	 */
	public void saveJobs(Vector jobsAll, final GlobalController GC, boolean isSupervisorJobsAll) throws Exception {
		// Incremental save with no full-upload marking, no deletion list and a delta time of 0;
		// the delta time is stored only on full uploads with sync method 1.
		saveJobs(jobsAll, GC, false, isSupervisorJobsAll, null, 0);
	}

	/**
	 * Merges incoming jobs into the tables and the job cache in one transaction. New jobs are
	 * inserted with all their child rows. Stored jobs are updated unless kept back, with locally
	 * dirty sections keeping their stored values and child sets replaced where the flags allow.
	 * fullUpload also deletes the jobs left marked: sync method 0 marks every job first, and
	 * method 1 marks through the creation-time statement and jobIdsToDelete. Failures are rolled
	 * back and logged, and the job count is refreshed in every case.
	 */
	public void saveJobs(Vector jobsAll, final GlobalController GC, boolean fullUpload, boolean isSupervisorJobsAll, List<Long> jobIdsToDelete, long newDeltaZonedDateTime) throws Exception {
		// The photo statement is prepared before the transaction and closed after it, whether or
		// not the save succeeded.
		IStatement dbPhotoInsertStatement = db.createStatement(Photo.getPrepareInsertSQL());
		dbPhotoInsertStatement.prepare();
		try {
			db.beginTransaction();
			// Sync method 0 with a full upload marks every stored job and its cached copy for
			// deletion. A stored job that is kept back from updating has its marker reset through
			// the delete-marker-only update. Whatever is still marked is deleted near the end.
			if (fullUpload && GC.getJobSyncMethod() == 0) {
				IStatement markJobForDeletionStatement = db.createStatement(Job.getMarkForDeletionSQL());
				markJobForDeletionStatement.prepare();
				Job.bindMarkForDeletionStatement(markJobForDeletionStatement);
				markJobForDeletionStatement.execute();
				markJobForDeletionStatement.close();
				GC.markCashJobsForDeletion();
			}
			// -------------------------------------------------
			// Prepared Statements
			// -------------------------------------------------
			IStatement dbJobInsertStatement = db.createStatement(Job.getPrepareInsertSQL());
			dbJobInsertStatement.prepare();
			//
			IStatement dbJobLineInsertStatement = db.createStatement(JobLine.getPrepareInsertSQL());
			dbJobLineInsertStatement.prepare();
			//
			IStatement dbThirdPartyInsertStatement = db.createStatement(ThirdPartyBiller.getPrepareInsertSQL());
			dbThirdPartyInsertStatement.prepare();
			IStatement dbKitInstanceInsertStatement = db.createStatement(KitInstance.getPrepareInsertSQL());
			dbKitInstanceInsertStatement.prepare();
			IStatement dbCustomFieldInsertStatement = db.createStatement(CustomField.getPrepareInsertSQL());
			dbCustomFieldInsertStatement.prepare();
			IStatement dbAttachmentsInsertStatement = db.createStatement(JobAttachment.getPrepareInsertSQL());
			dbAttachmentsInsertStatement.prepare();
			IStatement dbEquipmentsInsertStatement = db.createStatement(JobEquipment.getPrepareInsertSQL());
			dbEquipmentsInsertStatement.prepare();
			// //
			IStatement dbJobUpdateStatement = db.createStatement(Job.getPrepareUpdateSQL());
			dbJobUpdateStatement.prepare();
			IStatement dbJobUpdateStatementREC = db.createStatement(Job.getPrepareUpdateSQLRec());
			dbJobUpdateStatementREC.prepare();

			IStatement dbJobUpdateStatementMyJob = db.createStatement(Job.getPrepareUpdateSQLMyJob());
			dbJobUpdateStatementMyJob.prepare();
			IStatement dbJobUpdateStatementSupervisorJob = db.createStatement(Job.getPrepareUpdateSQLSupervisorJob());
			dbJobUpdateStatementSupervisorJob.prepare();

			IStatement dbJobUpdateDeleteMarkerStatement = db.createStatement(Job.getPrepareUpdateDeleteMarkerOnly());
			dbJobUpdateDeleteMarkerStatement.prepare();

			//
			IStatement dbJobTPBDeleteStatement = db.createStatement(Job.getPreparedJobTPBDeleteSQL());
			dbJobTPBDeleteStatement.prepare();
			IStatement dbJobLineTPBDeleteStatement = db.createStatement(JobLine.getPreparedJobLineTPBDeleteSQL());

			dbJobLineTPBDeleteStatement.prepare();
			//
			IStatement dbJobLineDeleteStatement = db.createStatement(Job.getPreparedJobLineDeleteSQL());
			dbJobLineDeleteStatement.prepare();
			//
			IStatement dbJobKIDeleteStatement = db.createStatement(Job.getPreparedJobKIDeleteSQL());
			dbJobKIDeleteStatement.prepare();
			//
			IStatement dbJobCFDeleteStatement = db.createStatement(Job.getPreparedJobCFDeleteSQL());
			dbJobCFDeleteStatement.prepare();
			//
			IStatement dbJobAttachmentsDeleteStatement = db.createStatement(Job.getPreparedJobAttachmentsDeleteSQL());
			dbJobAttachmentsDeleteStatement.prepare();
			//
			IStatement dbJobEquipmentsDeleteStatement = db.createStatement(Job.getPreparedJobEquipmentsDeleteSQL());
			dbJobEquipmentsDeleteStatement.prepare();
			//
			//
			// Clear Job Line Custom Fields
			if (fullUpload && GC.getJobSyncMethod() == 0) {
				// For method 0 full uploads, all type 8 job-line custom fields of synced parents
				// are cleared at once. In the other cases they are cleared per job further down,
				// just before the lines are rewritten.
				IStatement dbJobLineCFClearByTypeDeleteStatement = db.createStatement(CustomField.getPreparedClearByTypeForSyncedParentSQL());
				dbJobLineCFClearByTypeDeleteStatement.prepare();
				CustomField.bindClearByTypeSQLStatement(dbJobLineCFClearByTypeDeleteStatement, 8);
				dbJobLineCFClearByTypeDeleteStatement.execute();
				dbJobLineCFClearByTypeDeleteStatement.reset();
			}
			// Clear Job Line Custom Fields - END
			//
			// Collect file names of photos still waiting in the upload queue
			Vector uploads = getEnitiesDB(Upload.getSelectByOperationTypeSQL(Upload.OperType.JOB_PIC_NOTES), Upload.class, null);
			// The file names of photos still waiting to upload, each kept once, are passed to
			// Job.update for every stored job updated below.
			ArrayList<String> fileNames = new ArrayList<>();
			for (Iterator<Upload> iterator = uploads.iterator(); iterator.hasNext(); ) {
				Upload upload = iterator.next();
				if (!fileNames.contains(upload.getFileName())) {
					fileNames.add(upload.getFileName());
				}
			}
			// -------------------------------------------------
			for (int i = 0; i < jobsAll.size(); i++) {
				Job webJob = (Job) jobsAll.elementAt(i);
				// findJob can return the cached object that is the incoming job itself; newJob
				// further down detects that case.
				Job dbJob = GC.findJob(webJob.getJobID(), false);
				if (dbJob == null) {
					GC.getJobsCash().addElement(webJob);
					//
					webJob.bindInsertStatement(dbJobInsertStatement);
					dbJobInsertStatement.execute();
					dbJobInsertStatement.reset();
					//
					HashSet invoicedKitInstIds = new HashSet();
					// Kit instances referenced by an invoiced line are flagged as having invoiced
					// items. An invoiced line with kit instance id 12 flags kit instance 12, while
					// a kit instance id of 0 is ignored.
					for (int k = 0; k < webJob.JobLineItems.size(); k++) {
						JobLine webJobLine = webJob.JobLineItems.elementAt(k);
						//
						if (webJobLine.getKitInstId() != 0 && webJobLine.isInvoiced()) {
							invoicedKitInstIds.add(webJobLine.getKitInstId());
						}
						//
						webJobLine.bindInsertStatement(dbJobLineInsertStatement);
						dbJobLineInsertStatement.execute();
						dbJobLineInsertStatement.reset();
						// -----------------------------------
						// Save TPBs of JobLine
						for (int l = 0; l < webJobLine.ThirdPartyBillers.size(); l++) {
							ThirdPartyBiller webTPB = (ThirdPartyBiller) webJobLine.ThirdPartyBillers.elementAt(l);
							//
							webTPB.bindInsertStatement(dbThirdPartyInsertStatement);
							dbThirdPartyInsertStatement.execute();
							dbThirdPartyInsertStatement.reset();
						}
						// -----------------------------------
						// Save customFields of JobLine
						for (CustomField webCustomField : (Vector<CustomField>) webJobLine.CustomFields) {
							webCustomField.bindInsertStatement(dbCustomFieldInsertStatement);
							dbCustomFieldInsertStatement.execute();
							dbCustomFieldInsertStatement.reset();
						}
					}
					// --------------------------------------------------
					for (int l = 0; l < webJob.KitInstances.size(); l++) {
						KitInstance webKI = webJob.KitInstances.elementAt(l);
						//
						if (invoicedKitInstIds.contains(webKI.getKitInstID())) {
							webKI.setHasInvoicedItems(true);
						}
						//
						webKI.bindInsertStatement(dbKitInstanceInsertStatement);
						dbKitInstanceInsertStatement.execute();
						dbKitInstanceInsertStatement.reset();
					}
					// --------------------------------------------------
					// --------------------------------------------------
					for (int m = 0; m < webJob.ThirdPartyBillers.size(); m++) {
						ThirdPartyBiller webTPB = (ThirdPartyBiller) webJob.ThirdPartyBillers.elementAt(m);
						//
						webTPB.bindInsertStatement(dbThirdPartyInsertStatement);
						dbThirdPartyInsertStatement.execute();
						dbThirdPartyInsertStatement.reset();
					}
					// --------------------------------------------------
					// --------------------------------------------------
					for (int n = 0; n < webJob.CustomFields.size(); n++) {
						CustomField webCF = (CustomField) webJob.CustomFields.elementAt(n);
						//
						webCF.bindInsertStatement(dbCustomFieldInsertStatement);
						dbCustomFieldInsertStatement.execute();
						dbCustomFieldInsertStatement.reset();
						// The field's stored choices are replaced with its current ones, keyed by
						// its id and job.
						saveJobCFValues(webCF);
					}
					// --------------------------------------------------
					// --------------------------------------------------
					for (int n = 0; n < webJob.JobAttachments.size(); n++) {
						JobAttachment webJA = (JobAttachment) webJob.JobAttachments.elementAt(n);
						//
						webJA.bindInsertStatement(dbAttachmentsInsertStatement);
						dbAttachmentsInsertStatement.execute();
						dbAttachmentsInsertStatement.reset();
					}
					// --------------------------------------------------
					// --------------------------------------------------
					for (int n = 0; n < webJob.JobEquipments.size(); n++) {
						JobEquipment webJE = (JobEquipment) webJob.JobEquipments.elementAt(n);
						//
						webJE.bindInsertStatement(dbEquipmentsInsertStatement);
						dbEquipmentsInsertStatement.execute();
						dbEquipmentsInsertStatement.reset();
					}
					for (Photo photo : webJob.Photos) {
						photo.bindInsertStatement(dbPhotoInsertStatement);
						dbPhotoInsertStatement.execute();
						dbPhotoInsertStatement.reset();
					}
				} else {
					// A stored job is updated only when it is not in estimate edit mode, the
					// incoming job is not a notes-only update, and the stored dirty_job flag is
					// below 1. Inside, each dirty section first copies the stored values onto
					// webJob, so the writes below keep local edits that have not been sent yet.
					if (!dbJob.inEstimateEditMode && !webJob.updateOnlyNotes && dbJob.getDirty_job() < 1) {
						if (dbJob.getDirty_status() > 0) {
							webJob.setSubStatusID(dbJob.getSubStatusID());
							webJob.setSubStatusName(dbJob.getSubStatusName());
							SysLog.print("DBService=> Save Jobs: Dirty Status Not Updated. Job #" + dbJob.getJobID());
						}
						if (dbJob.getDirty_notes() > 0) {
							webJob.setPrivateNotes(dbJob.getPrivateNotes(), false);
							webJob.setWorkOrderNotes(dbJob.getWorkOrderNotes(), false);
							webJob.setInvoiceNotes(dbJob.getInvoiceNotes(), false);
							//
							webJob.set_privateNotes_old(dbJob.get_privateNotes_old());
							webJob.set_workOrderNotes_old(dbJob.get_workOrderNotes_old());
							webJob.set_invoiceNotes_old(dbJob.get_invoiceNotes_old());
							SysLog.print("DBService=> Save Jobs: Dirty Notes Not Updated. Job #" + dbJob.getJobID());
						}
						if (dbJob.getDirty_dets() > 0) {
							webJob.setSubTotal(dbJob.getSubTotal());
							webJob.setThirdPartyTotal(dbJob.getThirdPartyTotal());
							webJob.setTaxes(dbJob.getTaxes());
							webJob.setGrandTotal(dbJob.getGrandTotal());
							SysLog.print("DBService=> Save Jobs: Dirty Joblines Not Updated. Job #" + dbJob.getJobID());
						}
						if (dbJob.getDirty_extra() > 0) {
							webJob.setExtra1(dbJob.getExtra1());
							webJob.setExtra2(dbJob.getExtra2());
							webJob.setExtra3(dbJob.getExtra3());
							webJob.setExtra4(dbJob.getExtra4());
							webJob.setExtra5(dbJob.getExtra5());
							webJob.setExtra6(dbJob.getExtra6());
							webJob.setExtra7(dbJob.getExtra7());
							webJob.setExtra8(dbJob.getExtra8());
							webJob.setExtra9(dbJob.getExtra9());
							webJob.setExtra10(dbJob.getExtra10());
							webJob.setExtra11(dbJob.getExtra11());
							webJob.setExtra12(dbJob.getExtra12());
							webJob.setExtra13(dbJob.getExtra13());
							webJob.setExtra14(dbJob.getExtra14());
							webJob.setExtra15(dbJob.getExtra15());
							webJob.setExtra16(dbJob.getExtra16());
							webJob.setExtra17(dbJob.getExtra17());
							webJob.setExtra18(dbJob.getExtra18());
							webJob.setExtra19(dbJob.getExtra19());
							webJob.setExtra20(dbJob.getExtra20());
							webJob.setExtra21(dbJob.getExtra21());
							webJob.setExtra22(dbJob.getExtra22());
							webJob.setExtra23(dbJob.getExtra23());
							webJob.setExtra24(dbJob.getExtra24());
							webJob.setExtra25(dbJob.getExtra25());
							SysLog.print("DBService=> Save Jobs: Dirty Extras Not Updated. Job #" + dbJob.getJobID());
						}
						if (dbJob.getDirty_OSEquip() > 0) {
							webJob.setOSEquipID(dbJob.getOSEquipID());
							webJob.setOSManufac(dbJob.getOSManufac());
							webJob.setOSModelNo(dbJob.getOSModelNo());
							webJob.setOSSerialNumber(dbJob.getOSSerialNumber());
							SysLog.print("DBService=> Save Jobs: Dirty Equipment Not Updated. Job #" + dbJob.getJobID());
						}
						if (dbJob.getDirty_supervisor() > 0) {
							webJob.setSubStatusID(dbJob.getSubStatusID());
							webJob.setSubStatusName(dbJob.getSubStatusName());
							webJob.setTeamId(dbJob.getTeamId());
							webJob.setTeamName(dbJob.getTeamName());
							webJob.setStartDate(dbJob.getStartDate());
							webJob.setStartTime(dbJob.getStartTime());
							SysLog.print("DBService=> Save Jobs: Dirty Supervisor Not Updated. Job #" + dbJob.getJobID());
						}
						if (dbJob.getDirty_MarketingCode() > 0) {
							webJob.setMarketingCodeId(dbJob.getMarketingCodeId());
							webJob.setCampaing(dbJob.getCampaing());
							SysLog.print("DBService=> Save Jobs: Dirty MarketingCode Not Updated. Job #" + dbJob.getJobID());
						}
						if (dbJob.getSubStatusID() != webJob.getSubStatusID()) {
							// A sub status change clears the job's duration data. With a dirty
							// status or supervisor flag, the stored sub status was already copied
							// back above, so no change is seen.
							_jobDurationService.clearData(dbJob.getJobID());
						}
						// Snapshot of the stored photos taken before update, compared afterwards
						// to find photos no longer attached.
						List<Photo> dbJobPhotos = new ArrayList<>(dbJob.Photos);
						dbJob.update(webJob, fileNames);
						Job.bindUpdateStatement(dbJobUpdateStatement, webJob);
						dbJobUpdateStatement.execute();
						dbJobUpdateStatement.reset();
						// The job's photo rows are replaced by the updated in-memory list.
						db.execSQL(Photo.getJobsPhotosDeleteSQL(dbJob.getJobID()));
						for (Photo photo : dbJob.Photos) {
							photo.bindInsertStatement(dbPhotoInsertStatement);
							dbPhotoInsertStatement.execute();
							dbPhotoInsertStatement.reset();
						}
						// Delete the files of photos no longer attached to the job
						for (Photo dbPhoto : dbJobPhotos) {
							// Photos are matched by name. For a photo no longer attached, an
							// online photo's file is deleted from the online picture directory
							// when that directory exists; any other photo's file is deleted by its
							// name.
							boolean contains = false;
							for (Photo updatedPhoto : dbJob.Photos) {
								if (dbPhoto.getName().equals(updatedPhoto.getName())) {
									contains = true;
								}
							}
							if (!contains) {
								if (dbPhoto.isOnline()) {
									File onlinePictureDir = AppGlobal.getInstance().getOnlinePictureDirectory();
									if (onlinePictureDir != null) {
										File file = new File(onlinePictureDir, dbPhoto.getName());
										AppGlobal.getInstance().deleteFile(file);
									}
								} else {
									AppGlobal.getInstance().deleteFile(dbPhoto.getName());
								}
							}
						}
						// Created jobs also get the fields written by the Rec update.
						if (webJob.isCreated()) {
							dbJob.updateRec(webJob);
							Job.bindUpdateStatementRec(dbJobUpdateStatementREC, webJob);
							dbJobUpdateStatementREC.execute();
							dbJobUpdateStatementREC.reset();
						}

						// --------------------------------------
						if (fullUpload || isSupervisorJobsAll) {
							// My-job and supervisor fields are written only on full uploads, or
							// when the caller passes supervisor jobs.
							dbJob.updateMyJob(webJob);
							Job.bindUpdateStatementMyJob(dbJobUpdateStatementMyJob, webJob);
							dbJobUpdateStatementMyJob.execute();
							dbJobUpdateStatementMyJob.reset();
							dbJob.updateSupervisorJob(webJob);
							Job.bindUpdateStatementSupervisorJob(dbJobUpdateStatementSupervisorJob, webJob);
							dbJobUpdateStatementSupervisorJob.execute();
							dbJobUpdateStatementSupervisorJob.reset();
						}
						// --------------------------------------

						// --------------------------------------------------
						// --------------------------------------------------
						Job.bindJobTPBDeleteSQLStatement(dbJobTPBDeleteStatement, webJob);
						dbJobTPBDeleteStatement.execute();
						dbJobTPBDeleteStatement.reset();

						// When the cache holds webJob itself, dbJob and webJob share their lists,
						// and clearing dbJob's list would empty the one being inserted. The guard
						// leaves it untouched.
						if (dbJob != webJob) dbJob.ThirdPartyBillers.clear();
						for (int m = 0; m < webJob.ThirdPartyBillers.size(); m++) {
							ThirdPartyBiller webTPB = (ThirdPartyBiller) webJob.ThirdPartyBillers.elementAt(m);
							webTPB.bindInsertStatement(dbThirdPartyInsertStatement);
							dbThirdPartyInsertStatement.execute();
							dbThirdPartyInsertStatement.reset();
							if (dbJob != webJob) dbJob.ThirdPartyBillers.addElement(webTPB);
						}

						// The same rule covers lines, kit instances, custom fields, attachments
						// and equipment: the in-memory lists are rebuilt only when dbJob is a
						// separate object.
						boolean newJob = dbJob == webJob;

						// --------------------------------------------------
						// Joblines
						// --------------------------------------------------
						// We run joblines delete block only when the items are OK.

						if (dbJob.getDirty_dets() == 0) {
							// Lines, their billers and custom fields, and kit instances are
							// replaced only when the stored job's line details are not dirty, in
							// step with the totals copied back above. The per-job clear of type 8
							// line custom fields runs except on method 0 full uploads, which
							// cleared them all earlier.
							if (!fullUpload || GC.getJobSyncMethod() == 1) {
								IStatement dbJobLineCFDeleteStatement = db.createStatement(CustomField.getPreparedClearByTypeAndParentIdAndJobIdSQL());
								dbJobLineCFDeleteStatement.prepare();
								for (JobLine dbJobLine : dbJob.JobLineItems) {
									CustomField.bindClearByTypeAndParentIdAndJobIdSQLStatement(dbJobLineCFDeleteStatement, 8, dbJobLine.getLineID(), dbJob.getJobID());
									dbJobLineCFDeleteStatement.execute();
									dbJobLineCFDeleteStatement.reset();
								}
								dbJobLineCFDeleteStatement.close();
							}
							// -----------------------------------
							// Start Job Line Delete Code
							Job.bindJobLineDeleteSQLStatement(dbJobLineDeleteStatement, dbJob);
							dbJobLineDeleteStatement.execute();
							dbJobLineDeleteStatement.reset();
							//
							if (!newJob) {
								dbJob.JobLineItems.clear();
							}
							//
							HashSet invoicedKitInstIds = new HashSet();
							for (int k = 0; k < webJob.JobLineItems.size(); k++) {
								JobLine webJobLine = webJob.JobLineItems.elementAt(k);
								//
								// Save customFields of JobLine
								for (CustomField webCustomField : (Vector<CustomField>) webJobLine.CustomFields) {
									webCustomField.bindInsertStatement(dbCustomFieldInsertStatement);
									dbCustomFieldInsertStatement.execute();
									dbCustomFieldInsertStatement.reset();
								}
								// Save customFields of JobLine - END
								//
								if (webJobLine.getKitInstId() != 0 && webJobLine.isInvoiced()) {
									invoicedKitInstIds.add(webJobLine.getKitInstId());
								}
								//
								webJobLine.bindInsertStatement(dbJobLineInsertStatement);
								dbJobLineInsertStatement.execute();
								dbJobLineInsertStatement.reset();

								if (!newJob) {
									dbJob.JobLineItems.addElement(webJobLine);
								}
								// -----------------------------------
								JobLine.bindJobLineTPBDeleteSQLStatement(dbJobLineTPBDeleteStatement, webJobLine);
								dbJobLineTPBDeleteStatement.execute();
								dbJobLineTPBDeleteStatement.reset();

								for (int l = 0; l < webJobLine.ThirdPartyBillers.size(); l++) {
									ThirdPartyBiller webTPB = (ThirdPartyBiller) webJobLine.ThirdPartyBillers.elementAt(l);

									webTPB.bindInsertStatement(dbThirdPartyInsertStatement);
									dbThirdPartyInsertStatement.execute();
									dbThirdPartyInsertStatement.reset();
								}
								// -----------------------------------
							}
							// End Job Line Delete Code
							// --------------------------------------------------
							// --------------------------------------------------
							// Kit Instances
							// --------------------------------------------------
							Job.bindJobKIDeleteSQLStatement(dbJobKIDeleteStatement, webJob);
							// Kit instances are replaced after the lines so that the invoiced set
							// gathered from the incoming lines is complete.
							dbJobKIDeleteStatement.execute();
							dbJobKIDeleteStatement.reset();
							//
							if (!newJob) {
								dbJob.KitInstances.clear();
							}
							//
							for (int l = 0; l < webJob.KitInstances.size(); l++) {
								KitInstance webKI = webJob.KitInstances.elementAt(l);
								if (invoicedKitInstIds.contains(webKI.getKitInstID())) {
									webKI.setHasInvoicedItems(true);
								}
								//
								webKI.bindInsertStatement(dbKitInstanceInsertStatement);
								dbKitInstanceInsertStatement.execute();
								dbKitInstanceInsertStatement.reset();
								//
								if (!newJob) dbJob.KitInstances.addElement(webKI);
							}
							// --------------------------------------------------
						}
						// --------------------------------------------------
						// --------------------------------------------------
						if (dbJob.getDirty_extra() == 0) {
							// --------------------------------------------------
							// Job CustomFields
							// --------------------------------------------------
							Job.bindJobCFDeleteSQLStatement(dbJobCFDeleteStatement, webJob);
							// Job custom fields are replaced only when the stored job's extras are
							// not dirty; each field's choices are replaced through
							// saveJobCFValues.
							dbJobCFDeleteStatement.execute();
							dbJobCFDeleteStatement.reset();
							//
							if (!newJob) {
								dbJob.CustomFields.clear();
							}
							//
							for (int l = 0; l < webJob.CustomFields.size(); l++) {
								CustomField webCF = (CustomField) webJob.CustomFields.elementAt(l);
								//
								webCF.bindInsertStatement(dbCustomFieldInsertStatement);
								dbCustomFieldInsertStatement.execute();
								dbCustomFieldInsertStatement.reset();
								saveJobCFValues(webCF);
								//
								if (!newJob) dbJob.CustomFields.addElement(webCF);
							}
						} else {
							SysLog.print("DBService=> Save Jobs: Dirty job custom fields Not Updated. Job #" + dbJob.getJobID());
						}

						// --------------------------------------------------
						// --------------------------------------------------
						// Job Attachments
						// --------------------------------------------------
						Job.bindJobAttachmentsDeleteSQLStatement(dbJobAttachmentsDeleteStatement, webJob);
						// Attachments and equipment are always replaced with the incoming sets,
						// whatever the dirty flags.
						dbJobAttachmentsDeleteStatement.execute();
						dbJobAttachmentsDeleteStatement.reset();
						//
						if (!newJob) {
							dbJob.JobAttachments.clear();
						}
						//

						// ----------------------------------------------------------
						// ----------------------------------------------------------
						for (int l = 0; l < webJob.JobAttachments.size(); l++) {
							JobAttachment webJA = (JobAttachment) webJob.JobAttachments.elementAt(l);
							//
							webJA.bindInsertStatement(dbAttachmentsInsertStatement);
							dbAttachmentsInsertStatement.execute();
							dbAttachmentsInsertStatement.reset();
							//
							if (!newJob) dbJob.JobAttachments.addElement(webJA);
						}
						// --------------------------------------------------
						// Job Equipments
						// --------------------------------------------------
						Job.bindJobEquipmentsDeleteSQLStatement(dbJobEquipmentsDeleteStatement, webJob);
						dbJobEquipmentsDeleteStatement.execute();
						dbJobEquipmentsDeleteStatement.reset();
						//
						if (!newJob) {
							dbJob.JobEquipments.clear();
						}
						//
						// ----------------------------------------------------------
						// ----------------------------------------------------------
						for (int l = 0; l < webJob.JobEquipments.size(); l++) {
							JobEquipment webJE = (JobEquipment) webJob.JobEquipments.elementAt(l);
							//
							webJE.bindInsertStatement(dbEquipmentsInsertStatement);
							dbEquipmentsInsertStatement.execute();
							dbEquipmentsInsertStatement.reset();
							//
							if (!newJob) dbJob.JobEquipments.addElement(webJE);
						}
						// ----------------------------------------------------------
						// ----------------------------------------------------------
					} else {
						// Kept-back job: a notes-only update copies the incoming notes onto the
						// stored job and writes its full row. In every kept-back case the delete
						// marker is reset, so a full upload does not remove the job.
						if (webJob.updateOnlyNotes) {
							dbJob.setPrivateNotes(webJob.getPrivateNotes(), false);
							dbJob.setWorkOrderNotes(webJob.getWorkOrderNotes(), false);
							dbJob.setInvoiceNotes(webJob.getInvoiceNotes(), false);
							//
							dbJob.set_privateNotes_old(webJob.get_privateNotes_old());
							dbJob.set_workOrderNotes_old(webJob.get_workOrderNotes_old());
							dbJob.set_invoiceNotes_old(webJob.get_invoiceNotes_old());
							//
							Job.bindUpdateStatement(dbJobUpdateStatement, dbJob);
							dbJobUpdateStatement.execute();
							dbJobUpdateStatement.reset();
						}
						dbJob.setDelete(0);
						Job.bindUpdateStatementDeleteMarkerOnly(dbJobUpdateDeleteMarkerStatement, webJob);
						dbJobUpdateDeleteMarkerStatement.execute();
						dbJobUpdateDeleteMarkerStatement.reset();

						// No update here
						String errMsg = ">>!!!!  Job not update because local job in estimate or supervisor edit mode or dirty OR webjob.updateOnlyNotes !!!!!! Id:" + dbJob.getJobID();
						errMsg += " #" + dbJob.getJobNumText();
						errMsg += " Est#" + dbJob.getEstimateNr();
						errMsg += " dbJob.inEstimateEditMode=" + dbJob.inEstimateEditMode;
						errMsg += " dbJob.getDirty_job=" + dbJob.getDirty_job();
						errMsg += " webJob.updateOnlyNotes=" + webJob.updateOnlyNotes;
						SysLog.print(errMsg);
					}
				} // object found
			} // main loop
			// * -------------------------------------------------
			// * Close prepared statements
			// * -------------------------------------------------

			dbJobInsertStatement.close();
			dbJobUpdateStatement.close();
			dbJobUpdateStatementREC.close();
			dbJobUpdateStatementMyJob.close();
			dbJobUpdateStatementSupervisorJob.close();
			dbJobUpdateDeleteMarkerStatement.close();
			//
			dbJobLineInsertStatement.close();
			//
			dbThirdPartyInsertStatement.close();
			//
			dbKitInstanceInsertStatement.close();

			dbCustomFieldInsertStatement.close();
			//
			dbAttachmentsInsertStatement.close();
			dbEquipmentsInsertStatement.close();

			dbJobLineDeleteStatement.close();
			//
			dbJobLineTPBDeleteStatement.close();
			//
			dbJobTPBDeleteStatement.close();
			//
			dbJobKIDeleteStatement.close();
			dbJobCFDeleteStatement.close();
			//
			dbJobAttachmentsDeleteStatement.close();
			dbJobEquipmentsDeleteStatement.close();
			// * -------------------------------------------------
			if (fullUpload && GC.getJobSyncMethod() == 1) {
				// Method 1 full uploads mark jobs through the creation-time statement and through
				// each id in jobIdsToDelete, after marking the cache. A null or empty list marks
				// none by id.
				GC.markCashJobsForDeletion(jobIdsToDelete);
				IStatement markJobForTimeDeletionStatement = db.createStatement(Job.getMarkJobsForCreationTimeDeletionSQL());
				markJobForTimeDeletionStatement.prepare();
				markJobForTimeDeletionStatement.execute();
				markJobForTimeDeletionStatement.close();
				if (jobIdsToDelete != null && jobIdsToDelete.size() > 0) {
					IStatement markSingleJobForDeletionStatement = db.createStatement(Job.getMarkSingleJobForDeletionSQL());
					markSingleJobForDeletionStatement.prepare();
					for (Long id : jobIdsToDelete) {
						Job.bindMarkSingleJobForDeletionStatement(markSingleJobForDeletionStatement, id);
						markSingleJobForDeletionStatement.execute();
						markSingleJobForDeletionStatement.reset();
					}
					markSingleJobForDeletionStatement.close();
				}
			}

			// Every full upload deletes the jobs still marked, in both the table and the cache.
			if (fullUpload) {
				IStatement jobDeleteStatement = db.createStatement(Job.getMarkedForDeletionDeleteSQL());
				jobDeleteStatement.prepare();
				Job.bindMarkedForDeletionDeleteStatement(jobDeleteStatement);
				jobDeleteStatement.execute();
				jobDeleteStatement.close();
				//
				GC.deleteCashJobsMarkedForDeletion();
			}
			// --------------------------------------------------
			db.commitTransaction();
			SysLog.print("DBServ=> Saved Jobs total items: " + jobsAll.size());
			// The new delta time is stored only after a successful commit, so a failed method 1
			// sync keeps the previous point.
			if (fullUpload && GC.getJobSyncMethod() == 1) {
				GC.setLastJobDeltaSyncMs(newDeltaZonedDateTime);
			}
		} catch (Exception e) {
			db.rollbackTransaction();
			SysLog.print("saveJobs - DatabaseException : " + e.getMessage());
			e.printStackTrace();
		}
		dbPhotoInsertStatement.close();
		// Counts are refreshed even after a failure, and notifications are recreated after any
		// full upload.
		GC.recountJobs();
		if (fullUpload) {
			GC.getAppController().recreatenotifications();
		}
	}

}
