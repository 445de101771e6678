/*
 * Checks that QueryUtils.getMetadata returns the metadata of several Querydsl query kinds, each
 * filtered by the same template predicate, so its where clause is that predicate. An anonymous
 * collection query subclass must instead raise a RuntimeException with a fixed message prefix.
 */
package com.ibm.hamcrest.querydsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mysema.query.QueryMetadata;
import com.mysema.query.collections.AbstractCollQuery;
import com.mysema.query.collections.CollQuery;
import com.mysema.query.jdo.JDOQuery;
import com.mysema.query.jdo.sql.JDOSQLQuery;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.sql.SQLQuery;
import com.mysema.query.sql.SQLTemplates;
import com.mysema.query.support.Expressions;
import com.mysema.query.support.ProjectableQuery;
import com.mysema.query.types.Predicate;
import java.util.Arrays;
import org.junit.Test;

public class QueryUtilsTest {
  @Test
  public void returnsMetadataOfEachSupportedKind() {
    Predicate p = Expressions.booleanTemplate("p");
    for (ProjectableQuery<?> query : Arrays.<ProjectableQuery<?>>asList(new CollQuery().where(p),
        new SQLQuery(SQLTemplates.DEFAULT).where(p),
        new JDOSQLQuery(null, SQLTemplates.DEFAULT).where(p), new JPAQuery().where(p),
        new JDOQuery().where(p))) {
      // The class name is the assertion message, so a failure names the query kind that broke.
      assertEquals(query.getClass().getName(), p, QueryUtils.getMetadata(query).getWhere());
    }
  }

  @Test
  public void throwsForUnsupportedKind() {
    try {
      // Its runtime class is an anonymous subclass, unlike every kind listed in the first test.
      QueryUtils.getMetadata(new AbstractCollQuery<CollQuery>(null, null) {
        public QueryMetadata getMetadata() {
          return null;
        }
      });
      // AssertionError is an Error, not a RuntimeException, so the catch below cannot swallow it.
      throw new AssertionError("no exception");
    } catch (RuntimeException e) {
      assertTrue(e.getMessage().startsWith("Unsupported query type: "));
    }
  }
}
